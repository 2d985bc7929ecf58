// Stand-in for Play in-app review's ReviewManager: requestReviewFlow answers a ReviewInfo, launchReviewFlow completes once the flow for that info has run; it shows no UI.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class ReviewManager {
    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        TaskCompletionSource<ReviewInfo> source = new TaskCompletionSource<>();
        source.setResult(new ReviewInfo(context.getPackageName()));
        return source.getTask();
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (reviewInfo == null) {
            source.setException(new IllegalArgumentException("reviewInfo is null"));
            return source.getTask();
        }
        // As with Play, the task completes whether or not a review was shown; an info is shown once.
        if (!reviewInfo.used) {
            reviewInfo.used = true;
            Log.i("ReviewManager", "review flow for " + reviewInfo.packageName + " over " + activity.getClass().getName());
        }
        source.setResult(null);
        return source.getTask();
    }
}
