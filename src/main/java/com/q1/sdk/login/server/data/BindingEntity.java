package com.q1.sdk.login.server.data;

import com.q1.sdk.common.data.BaseRespEntity;

/**
 * Answer of the bind request: {"code", "message"}.
 */
public class BindingEntity extends BaseRespEntity {
}
