/*
 * Turns RxJava Observer callbacks into one success hook and one failure hook for responses
 * expected to be a BaseResult. When built with a view, subscribing shows its loading indicator,
 * and each outcome hides it again. A success code hides it before onSuccess. A non-success code, a
 * value that is not a BaseResult, or a stream error all go through onFail, which hides it and
 * shows the message as a toast.
 */
package com.ixrivo.courtyard.common.http;

import com.ixrivo.baselib.BaseResult;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.courtyard.base.BaseView;
import com.ixrivo.hmmylib.constant.Constants;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    private BaseView baseView;

    protected BaseObserver() {

    }

    protected BaseObserver(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (baseView != null) {
            baseView.showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseResult) {
            BaseResult baseResult = (BaseResult) t;
            // Only a code equal to the shared success constant counts as success; any other code
            // becomes an Exception carrying the server's result message.
            if (baseResult.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                if (baseView != null) {
                    baseView.hideLoading();
                }
                // 确定返回
                onSuccess(t);
            } else {
                // 错误状态码
                int resultCode = baseResult.getResultCode();

                // 回调错误
                onFail(new Exception(baseResult.getResultMsg()));
            }
        } else {
            onFail(new Exception("返回类型不正确"));
        }
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        onFail(e);
        HLog.d("OkHttp", "onError:" + e.getMessage());
        onFinish();
    }

    @Override
    public void onComplete() {
    }

    /**
     * A subclass that overrides this without calling super leaves the loading indicator visible on
     * every failure, because the success branch is the only other place that hides it.
     */
    protected void onFail(Throwable e) {
        if (baseView != null) {
            baseView.hideLoading();
            baseView.showToast(e.getMessage());
        }
    }

    public abstract void onSuccess(T t);


    private void onFinish() {
        // 可以做一些公共的操作
    }

}
