package com.q1.sdk.pay.server.callback;

import com.q1.sdk.pay.server.data.GooglePointsData;

/**
 * Lets the game show its own dialog for Play Points rewards that can be claimed.
 */
public interface GooglePointsListener {

    void showDialog(GooglePointsData[] googlePointsData);
}
