// Stand-in for Adjust's OnAttributionReadListener: answered with the attribution Adjust holds.
package com.adjust.sdk;

public interface OnAttributionReadListener {
    void onAttributionRead(AdjustAttribution attribution);
}
