// Stand-in for Facebook's FacebookCallback: the outcome of a login or share flow, delivered through CallbackManager.onActivityResult.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
