/*
 * A singleton that keeps a back stack of dialog parameters and rebuilds each dialog by reflection
 * whenever it is shown. It also owns one reusable loading dialog and shows several one-off dialogs
 * against the top activity. Stack and loading operations are posted to a main-looper handler, so
 * they run on the UI thread in the order they were called. showDialog pushes an entry and replaces
 * the visible dialog, back pops and recreates the previous entry, and close empties the stack. The
 * one-off dialogs run on the caller's thread and are never pushed onto the stack.
 */
package com.q1.sdk.window.widgets;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.q1.common.app.ActivityManager;
import com.q1.sdk.window.server.DialogApi;
import com.q1.sdk.window.server.WindowApi;
import com.q1.sdk.window.server.WindowFunSDKModule;
import com.q1.sdk.window.server.callback.CheckServiceCallback;
import com.q1.sdk.window.server.callback.RetryListener;
import com.q1.sdk.window.server.data.AiHelperDialogParam;
import com.q1.sdk.window.server.data.DialogParam;
import com.q1.sdk.window.widgets.dialog.AIHelperDialog;
import com.q1.sdk.window.widgets.dialog.AutoLoginDialog;
import com.q1.sdk.window.widgets.dialog.BaseDialog;
import com.q1.sdk.window.widgets.dialog.BillingServiceUpdateDialog;
import com.q1.sdk.window.widgets.dialog.CheckServiceDialog;
import com.q1.sdk.window.widgets.dialog.ConfigTipDialog;
import com.q1.sdk.window.widgets.dialog.ConfirmDialog;
import com.q1.sdk.window.widgets.dialog.EntryDialog;
import com.q1.sdk.window.widgets.dialog.ForceBindingConfirmDialog;
import com.q1.sdk.window.widgets.dialog.ForceBindingHintDialog;
import com.q1.sdk.window.widgets.dialog.LoadingDialog;
import com.q1.sdk.window.widgets.dialog.RetryDialog;
import com.q1.sdk.window.widgets.dialog.VisitorLoginHintDialog;

import java.util.Stack;

public class ViewManagerImpl implements WindowApi, WindowFunSDKModule.WindowFunCallback {
    /**
     * Each entry holds only a dialog class and its data. Going back builds a new dialog from the
     * entry, so state held inside the earlier dialog object is not restored.
     */
    private final Stack<DialogParam> dialogs = new Stack<>();
    /**
     * Created lazily on first use and reused for every later show and dismiss.
     */
    private LoadingDialog loadingDialog;
    /**
     * Only one callback is held, so a later registration replaces the earlier one.
     */
    private WindowFunSDKModule.WindowFunCallback callback;
    private final Handler viewManagerHandle = new Handler(Looper.getMainLooper());
    /**
     * The dialog that was last shown from the stack. back and close dismiss it before changing the
     * stack.
     */
    private BaseDialog showDialog;

    /**
     * Holder-class idiom: the JVM creates the instance once, thread-safely, the first time
     * getInstance touches this class.
     */
    private static final class ViewManagerHandler {
        public static final ViewManagerImpl VIEW_MANAGER = new ViewManagerImpl();
    }

    @Override
    public void addWindowCallback(WindowFunSDKModule.WindowFunCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoginSucceed() {
        // With no callback registered, the login-success event is dropped.
        if (callback != null) {
            callback.onLoginSucceed();
        }
    }

    public static ViewManagerImpl getInstance() {
        return ViewManagerHandler.VIEW_MANAGER;
    }

    private void showDialog(final DialogParam param) {
        viewManagerHandle.post(() -> {

            if (showDialog != null) {
                showDialog.dismiss();
            }

            if (!dialogs.isEmpty()) {
                DialogParam currentParam = dialogs.peek();
            }

            // The param is pushed before the dialog is created, so if createDialog returns null
            // the stack still gains the entry while no new dialog is visible.
            dialogs.push(param);


            BaseDialog baseDialog = createDialog(param);
            if (baseDialog != null) {
                showDialog = baseDialog;
                baseDialog.show();
            }
        });
    }

    /**
     * At least two entries are needed so that an entry remains to show after the pop. With one
     * entry, back does nothing and the dialog stays open.
     */
    private boolean canGoBack() {
        return dialogs.size() > 1;
    }

    @Override
    public void back() {
        viewManagerHandle.post(() -> {
            if (canGoBack()) {
                // For example, with the stack [Entry, ForceBindingHint], the hint entry is popped
                // and a fresh EntryDialog is built from the Entry param.
                dialogs.pop();
                if (showDialog != null) {
                    showDialog.dismiss();
                }

                DialogParam backParam = dialogs.peek();
                BaseDialog backDialog = createDialog(backParam);
                if (backDialog == null) {
                    // If the previous dialog cannot be built, showDialog still refers to the
                    // dialog that was just dismissed.
                    return;
                }
                showDialog = backDialog;
                backDialog.show();
            }
        });
    }

    @Override
    public void close() {
        viewManagerHandle.post(() -> {
            // showDialog does not change inside the loop. Only the visible dialog is dismissed,
            // and the entries below it are plain params that are just popped.
            while (!dialogs.isEmpty()) {
                if (showDialog != null) {
                    showDialog.dismiss();
                }
                dialogs.pop();
            }
        });
    }

    /**
     * Builds a new instance through the no-arg constructor on every call and hands it the param's
     * data. Returns null if the class is not a BaseDialog or cannot be instantiated.
     */
    private BaseDialog createDialog(DialogParam param) {
        Class<? extends DialogApi> clazz = param.getDialogClass();
        try {
            // Requires an accessible no-arg constructor. A class that implements DialogApi but not
            // BaseDialog yields null, and syncData is not called on it.
            DialogApi dialogApi = clazz.newInstance();
            if (dialogApi instanceof BaseDialog) {
                // Data is synced before the caller calls show(), so the dialog already has the
                // param's values when it appears.
                dialogApi.syncData(param);
                return (BaseDialog) dialogApi;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void showAutoLogin() {
        showDialog(new DialogParam(AutoLoginDialog.class));
    }

    @Override
    public void showEntry() {
        showDialog(new DialogParam(EntryDialog.class));
    }

    @Override
    public void showVisitorLoginHint() {
        showDialog(new DialogParam(VisitorLoginHintDialog.class));
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void showLoading(String extraContent) {
        viewManagerHandle.post(() -> {
            // The same instance is reused, so repeated show calls do not stack up loading dialogs.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog();
            }
            loadingDialog.show();
        });
    }

    @Override
    public void dismissLoading() {
        viewManagerHandle.post(() -> {
            // The isShowing check makes dismissLoading a no-op when the dialog was never shown or
            // is already gone.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void showConfirmDialog(int responseCode, String errorCode) {
        // If there is no top activity, nothing is shown and no listener or callback is ever
        // invoked.
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(activity, responseCode, errorCode);
        dialog.show();
    }

    @Override
    public void showRetryDialog(int responseCode, String errorCode, RetryListener listener) {
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        RetryDialog dialog = new RetryDialog(activity, responseCode, errorCode, listener);
        dialog.show();
    }

    @Override
    public void showBillingServiceUpdate() {
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        BillingServiceUpdateDialog dialog = new BillingServiceUpdateDialog(activity);
        dialog.show();
    }

    @Override
    public void showConfigTipDialog() {
        // Unlike its neighbours, this dialog is built without an activity and is not posted to the
        // handler.
        ConfigTipDialog dialog = new ConfigTipDialog();
        dialog.show();
    }

    @Override
    public void showCheckServiceDialog(int responseCode, String errorCode, CheckServiceCallback callback) {
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        CheckServiceDialog dialog = new CheckServiceDialog(activity, responseCode, errorCode, callback);
        dialog.show();
    }

    @Override
    public void showAiHelperDialog(AiHelperDialogParam param) {
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        // The response code is passed both as an int and as its decimal string, so 500 becomes
        // "500", and the response message is passed twice.
        AIHelperDialog dialog = new AIHelperDialog(activity, param.getResponseCode(), new AIHelperDialog.AIHelperParams(param.getAppName(), param.getPID(), param.getRoleId(), param.getUserId(), param.getGameOrderNo(), "" + param.getResponseCode(), param.getResponseMsg()), param.getResponseMsg());
        dialog.show();
    }

    @Override
    public void showForceBindingHint(String appId, String token, String accountType, String paramAccount) {
        // The four values are stored under these keys on the param and reach the dialog through
        // syncData in createDialog.
        DialogParam dialogParam = new DialogParam(ForceBindingHintDialog.class)
                .saveData("APP_ID", appId)
                .saveData("TOKEN", token)
                .saveData("USER_TYPE", accountType)
                .saveData("USER_ID", paramAccount);
        showDialog(dialogParam);
    }

    @Override
    public void showForceBindingConfirm(String appId, String token, String accountType, String paramAccount) {
        // Uses the same keys as the hint dialog, so both dialogs receive identical data.
        DialogParam dialogParam = new DialogParam(ForceBindingConfirmDialog.class)
                .saveData("APP_ID", appId)
                .saveData("TOKEN", token)
                .saveData("USER_TYPE", accountType)
                .saveData("USER_ID", paramAccount);
        showDialog(dialogParam);
    }
}
