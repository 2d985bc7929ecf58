package com.q1.sdk.window.server.interf;

/**
 * Answers of the privacy policy dialogs.
 */
public interface PrivacyPolicyCallback {

    void onAgreed();

    void onRefused();

    void onClickUserAgreement();

    void onClickPrivacyPolicy();
}
