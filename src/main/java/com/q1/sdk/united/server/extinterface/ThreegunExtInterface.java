package com.q1.sdk.united.server.extinterface;

/**
 * Calls only the Threegun channel has.
 */
public interface ThreegunExtInterface {

    void requestUserCenter();

    void openContactPage();
}
