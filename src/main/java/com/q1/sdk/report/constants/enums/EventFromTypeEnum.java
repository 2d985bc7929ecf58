/*
 * Two source tags for a flow event: game init or game login.
 */
package com.q1.sdk.report.constants.enums;

/**
 * 当前链路事件的来源
 */
public enum EventFromTypeEnum {
    from_game_init,
    from_game_login
}
