/*
 * Supplies a transformer that moves subscription work to the io scheduler and delivers every
 * result on the Android main thread; it is applied through compose.
 */
package com.ixrivo.hmmylib.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换
 */
public class RxScheduler {

  /**
   * 在 io 线程订阅，在主线程回调
   */
  public static <T> ObservableTransformer<T, T> Obs_io_main() {
    // A new stateless transformer is built on each call.
    return new ObservableTransformer<T, T>() {
      @Override
      public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
      }
    };
  }
}
