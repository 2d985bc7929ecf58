package com.q1.ext;

/**
 * Registered by the game through Q1UnityActivity.RegisterCommonCallback; called after each
 * configuration change of the activity.
 */
public interface CommonCallback {
    void OnConfigurationChanged();
}
