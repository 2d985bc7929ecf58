// Stand-in for Adjust's OnAdidReadListener: answered with the Adjust device id.
package com.adjust.sdk;

public interface OnAdidReadListener {
    void onAdidRead(String adid);
}
