/*
 * Observer base that hands every onNext item straight to onSuccess and routes each error through a
 * log line to onFail; subscription and completion events are ignored.
 */
package com.ixrivo.hmmylib.network.observer;

import com.ixrivo.baselib.util.HLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 每个数据都交给 onSuccess，不检查 BaseResult；出错时回调 onFail（默认只打日志）。
 */
public abstract class SuccessObserver<T> implements Observer<T> {

  @Override
  public void onSubscribe(Disposable d) {
  }

  @Override
  public void onNext(T t) {
    onSuccess(t);
  }

  @Override
  public void onError(Throwable e) {
    HLog.e("SuccessObserver onError: " + e.getMessage());
    // The error is logged first, so subclasses that override onFail still get the log line.
    onFail(e);
  }

  @Override
  public void onComplete() {
  }

  public abstract void onSuccess(T t);

  public void onFail(Throwable e) {
  }
}
