/*
 * Builds a dialog instance for a UIWindow key from an argument array. Four built-in windows are
 * matched by identity and created directly. Any other key is offered to the providers registered
 * through addObtain, in registration order, and the first non-null result wins. It returns null
 * when no provider answers, so a provider must be registered before its windows are requested.
 */
package com.q1.sdk.window.ui;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.window.server.interf.PrivacyPolicyCallback;
import com.q1.sdk.window.ui.manager.CommonUIWindow;
import com.q1.sdk.window.ui.manager.UIWindow;
import com.q1.sdk.window.widgets.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogFactory extends Q1Object.Q1UIObject {

  public static void addObtain(IObtain obtain) {
    if (obtain == null) {
      SDKLogger.w("addObtain failed, obtain is null.");
      return;
    }

    // Membership is checked with equals, so adding the same provider twice leaves one entry, and
    // that provider is asked only once per lookup.
    if (!obtains.contains(obtain)) {
      obtains.add(obtain);
    }
  }

  public static Object obtainClazz(UIWindow window, Object[] args) {
    if (window == CommonUIWindow.PrivacyPolicyDialog) {
      // Expects args[0] to be a PrivacyPolicyCallback and args[1] an Integer. A shorter array or
      // other types throw, and a null args[1] throws when it is unboxed to int.
      return new PrivacyPolicyDialog((PrivacyPolicyCallback) args[0], (Integer) args[1]);
    } else if (window == CommonUIWindow.PrivacyConfirmationDialog) {
      return new PrivacyConfirmationDialog((PrivacyPolicyCallback) args[0]);
    } else if (window == CommonUIWindow.NetworkTipDialog) {
      return new NetworkTipDialog();
    } else if (window == CommonUIWindow.LoadingDialog) {
      return new LoadingDialog();
    }

    for (IObtain obtain : obtains) {
      Object dialog = obtain.obtainClazz(window, args);

      if (dialog != null) {
        return dialog;
      }
    }

    return null;
  }

  private static List<IObtain> obtains = new ArrayList<>();

  public interface IObtain {
    Object obtainClazz(UIWindow window, Object[] args);
  }
}
