// Stand-in for Play in-app review's ReviewInfo: the token of one requested review flow, usable for one launch.
package com.google.android.play.core.review;

public class ReviewInfo {
    final String packageName;
    boolean used;

    ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
