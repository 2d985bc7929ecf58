/*
 * Base presenter holding a model and a loading flag that views can observe. The model comes from
 * initModel() during construction, before subclass field initializers run, so initModel must not
 * rely on the subclass's own fields. showTipToast refuses empty or null text and reports it to the
 * SDK exception listener instead of showing it.
 */
package com.q1.sdk.window.ui.base;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import com.q1.common.app.ActivityManager;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.window.ui.utils.Q1ToastUtils;

/**
 * presenter基类
 *
 */
public abstract class BasePresenter<M extends IBaseModel> {
    /**
     * Created with no value, so observers are not called until a value is set.
     */
    public final MutableLiveData<Boolean> loading;

    protected M mModel;

    public BasePresenter() {
        this.loading = new MutableLiveData<>();
        mModel = initModel();
    }

    public  void showTipToast(String tip){
        if(TextUtils.isEmpty(tip)){
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("showTipToast message is empty");
        }else{
            Q1ToastUtils.showTipsAndReport(ActivityManager.getInstance().getMainActivity(),tip);
        }
    }

    protected abstract M initModel();

}
