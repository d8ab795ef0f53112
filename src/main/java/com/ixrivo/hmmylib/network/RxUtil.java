/*
 * Eager singleton with two kinds of helper: a one-shot emission on the main thread, and a timer
 * that fires on the main thread, both used to run code later or on the UI thread.
 */
package com.ixrivo.hmmylib.network;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 常用的 Observable
 */
public class RxUtil {

  /**
   * getDelayObservable() 的默认延时（毫秒）
   */
  private static final long DEFAULT_DELAY = 500;

  private static final RxUtil INSTANCE = new RxUtil();

  private RxUtil() {
  }

  public static RxUtil getInstance() {
    return INSTANCE;
  }

  /**
   * 发射一次（空字符串），在主线程回调；用于从其它线程切回主线程。
   */
  public Observable<String> switchMain() {
    // just emits on the subscribing thread, and observeOn then re-posts the item and the
    // completion to the main thread, so subscribers receive them there.
    return Observable.just("").observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<Long> getDelayObservable() {
    return getDelayObservable(DEFAULT_DELAY);
  }

  /**
   * 延时 ms 毫秒后在主线程发射一次 0L
   */
  public Observable<Long> getDelayObservable(long ms) {
    // timer emits 0L once and then completes; for example, getDelayObservable() waits the default
    // 500 ms.
    return Observable.timer(ms, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
  }
}
