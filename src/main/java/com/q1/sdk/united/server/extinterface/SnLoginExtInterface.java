package com.q1.sdk.united.server.extinterface;

/**
 * Calls only the SN channel has; platforms are named by their platform code.
 */
public interface SnLoginExtInterface {

    void login(int platformCode);

    void snBinding(int platformCode);

    void snUnBinding(String toBindingOldName);
}
