// Stand-in for Adjust's OnAmazonAdIdReadListener: answered with the Amazon advertising id.
package com.adjust.sdk;

public interface OnAmazonAdIdReadListener {
    void onAmazonAdIdRead(String amazonAdId);
}
