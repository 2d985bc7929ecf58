package com.q1.ext;

/**
 * Registered by the game through Q1UnityActivity.RegisterDeepLink; receives each deep-link message.
 */
public interface DeepLinkCallback {
    void OnUserActivity(String message);
}
