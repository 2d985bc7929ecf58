package com.q1.sdk.united.server.callback;

/**
 * Result of saving the player's character with a partner channel.
 */
public interface SaveCharactorListener {

    void onResult(boolean success, String message);
}
