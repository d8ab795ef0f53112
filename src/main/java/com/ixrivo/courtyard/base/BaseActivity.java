/*
 * Base activity for the app's screens on top of CommonBaseActivity: it binds ButterKnife views in
 * doBind and offers a guarded startActivity, a delayed finish tied to the activity lifecycle, and
 * a hidden environment switch. The switch watches clicks on a given FrameLayout. Five clicks
 * within two seconds open a dialog that flips the stored environment between 1 and 2 and restarts
 * the app.
 */
package com.ixrivo.courtyard.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.courtyard.app.CourtyardApp;
import com.ixrivo.courtyard.util.AppUtil;
import com.ixrivo.courtyard.widget.CustomAlertDialog;
import com.ixrivo.hmmylib.base.CommonBaseActivity;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.network.RxUtil;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;

public abstract class BaseActivity extends CommonBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    final static int COUNTS = 5;//点击次数

    final static long DURATION = 2000;//规定有效时间

    /**
     * Uptime stamps of the last COUNTS clicks, oldest first.
     */
    long[] mHits = new long[COUNTS];

    /**
     * 规定时间内连续点击，切换运行环境
     */
    @Override
    protected void switchEnv(FrameLayout frameLayout) {
        if (frameLayout == null) return;
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shift out the oldest stamp and append the newest. Example: clicks at 1000, 1400,
                // 1800, 2200 and 2600 ms leave mHits[0] = 1000, and 2600 - 1000 = 1600 <= 2000
                // triggers; the array is then zeroed, so the next trigger needs five fresh clicks.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (SystemClock.uptimeMillis() - mHits[0] <= DURATION) {
                    mHits = new long[COUNTS];
                    // Per the dialog text, 2 is development and 1 production; with nothing stored
                    // the default 2 offers production, and any stored value other than 2 offers
                    // development and writes 2.
                    int environment = UserSp.getInt("environment", 2);
                    String text = environment == 2 ? "是否切换为正式环境？ 切换后将在1秒钟后自动重启应用！"
                            : "是否切换为开发环境？ 切换后将在1秒钟后自动重启应用！";
                    // The dialog is built on the newest tracked activity rather than on this one.
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(CourtyardApp.getApp().getTopActivity());
                    customAlertDialog.title("环境切换");
                    customAlertDialog.hint(text);
                    customAlertDialog.setCanceledOnTouchOutside(false);
                    customAlertDialog.show();
                    customAlertDialog.setOnItemClickListener(new CustomAlertDialog.onItemClickListener() {
                        @Override
                        public void onConfirm() {
                            // The new value is written before reStartApp, so CourtyardApp.onCreate
                            // reads it into Constants.DEBUG on the next start.
                            UserSp.putIntNow("environment", environment == 2 ? 1 : 2);
                            AppUtil.reStartApp();

                        }
                    });
                }

            }
        });
    }

    /**
     * Any exception from startActivity, such as a missing activity, becomes a toast instead of a
     * crash.
     */
    protected static void safeStart(Intent intent, Context context) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("页面未找到");
        }
    }

    /**
     * Logs every declared activity whose name contains the package name, swallows any lookup
     * failure and always returns the same fixed number as a string, whatever the lookup found.
     */
    protected static String getCode() {
        PackageInfo pi = null;
        try {
            pi = CourtyardApp.getApp().getPackageManager().getPackageInfo(CourtyardApp.getApp().getPackageName(), PackageManager.GET_ACTIVITIES);

            ActivityInfo[] activities = pi.activities;
            for (ActivityInfo a : activities) {
                if (a.name.contains(CourtyardApp.getApp().getPackageName())) HLog.d("getCode(:)-->>" + a.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1959293342 + "";
    }

    @Override
    protected void operateBeforeOnCreate() {
        super.operateBeforeOnCreate();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void doBind() {
        ButterKnife.bind(this);
    }

    /**
     * finish runs on the main thread when the delay observable emits; bindAutoDispose ties the
     * subscription to this activity's lifecycle.
     */
    protected void finishDelay() {
        RxUtil.getInstance().getDelayObservable().compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new SuccessObserver<Long>() {
                    @Override
                    public void onSuccess(Long aLong) {
                        finish();
                    }
                });

    }


}
