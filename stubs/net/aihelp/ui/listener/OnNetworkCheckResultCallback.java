// Stand-in for AIHelp's OnNetworkCheckResultCallback: told the result of a network check.
package net.aihelp.ui.listener;

public interface OnNetworkCheckResultCallback {
    void onNetworkCheckResult(String result);
}
