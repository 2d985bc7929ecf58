/*
 * Lists the TanWan 3-only calls: account switch, account and user info queries, customer service,
 * and three event reports, two of which also take a HashMap of values.
 */
package com.q1.sdk.united.server.extinterface;

import java.util.HashMap;

/**
 * Calls only the TanWan 3 channel has.
 */
public interface Tw3LoginExtInterface {

    void switchAccount();

    String queryAccountInfo();

    String getThirdUserInfo();

    void showCustomerService();

    void reportHhsdkEvent(String eventName);

    void reportFirebaseEvent(String eventName, HashMap<String, Object> params);

    void reportAppsfEvent(String eventName, HashMap<String, Object> params);
}
