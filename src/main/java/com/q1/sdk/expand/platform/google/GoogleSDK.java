/*
 * The Google platform of the expand module, offering Play's in-app review. Each request takes the
 * top activity, asks Play for review info, then launches the flow with it. Both steps run
 * asynchronously, and failures are only logged.
 */
package com.q1.sdk.expand.platform.google;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.expand.ExpandPlatform;
import com.q1.sdk.expand.server.ext.GoogleExtra;

/**
 * Google Play extras of the expand module: Play's in-app review.
 */
public class GoogleSDK extends ExpandPlatform implements GoogleExtra {

    /**
     * Nothing is set up at startup; a review manager is made on each request.
     */
    @Override
    public void appInit(CommonConfig config, Application application) {
    }

    /**
     * Asks Play for a review flow and launches it over the top activity. Play decides whether the
     * review card is shown; the game gets no result.
     */
    @Override
    public void startGooglePlayReview() {
        // The review flow has to run over an activity, so without one there is nothing to show the
        // review on and the request stops here.
        final Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null) {
            SDKLogger.w("startGooglePlayReview: no activity");
            return;
        }
        // A new manager is made on each call and kept alive only by the listener below.
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        // Asynchronous: this method returns at once, and the listener runs when Play answers.
        manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // On failure no flow is launched; the exception is only logged.
                if (!task.isSuccessful()) {
                    SDKLogger.w("requestReviewFlow failed: " + task.getException());
                    return;
                }
                // The ReviewInfo from the first step is what allows the launch; the same activity
                // is used for both steps.
                manager.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Success means the flow ended, not that the player wrote a review; the
                        // result is only logged.
                        SDKLogger.d("review flow finished: " + task.isSuccessful());
                    }
                });
            }
        });
    }

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.GOOGLE;
    }
}
