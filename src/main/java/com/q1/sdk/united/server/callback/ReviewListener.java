package com.q1.sdk.united.server.callback;

/**
 * Whether the partner channel runs the game in store-review mode.
 */
public interface ReviewListener {

    void onReviewState(boolean inReview);
}
