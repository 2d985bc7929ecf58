// Stand-in for Adjust's OnAttributionChangedListener: told when the attribution Adjust holds changes.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
