/*
 * A bare Observer base with no loading view and no result-code check: each emitted value goes
 * straight to onSuccess, while stream errors are logged and passed to onFail, which does nothing
 * unless overridden.
 */
package com.ixrivo.courtyard.common.http;

import com.ixrivo.baselib.util.HLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class NormalObserver<T> implements Observer<T> {
    protected NormalObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // 确定返回
        onSuccess(t);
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

    protected void onFail(Throwable e) {
    }

    public abstract void onSuccess(T t);


    private void onFinish() {
        // 可以做一些公共的操作
    }
}
