/*
 * Application subclass that, at process start, installs MultiDex, builds the Dagger component and
 * injects itself, sets up the shared libraries, reads the stored environment into Constants.DEBUG
 * and starts the third-party SDKs through SdkUtil once the first-run flag is cleared. It also
 * registers itself for activity lifecycle callbacks. Created activities go into a list that
 * destroy callbacks empty again, and a started-activity counter detects switches between
 * foreground and background. The static app reference and statusBarHeight are set only inside
 * onCreate, so callers such as SdkUtil and BaseActivity must run after it.
 */
package com.ixrivo.courtyard.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDex;

import com.hjq.permissions.XXPermissions;
import com.ixrivo.baselib.BaseLib;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.UnitUtils;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.courtyard.bootpage.BootPageActivity;
import com.ixrivo.hmmylib.app.HmmyLib;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.voicelib.di.AppComponent;
import com.ixrivo.voicelib.di.DaggerAppComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.AutoSizeConfig;

public class CourtyardApp extends Application implements Application.ActivityLifecycleCallbacks, HasAndroidInjector {

    /**
     * Filled by CourtyardApp_MembersInjector when doInit calls inject, and returned by
     * androidInjector; it stays null until onCreate has run doInit.
     */
    @Inject
    DispatchingAndroidInjector<Object> dispatchingAndroidInjector;

    /**
     * Assigned in onCreate, so getApp returns null for any code that runs earlier, such as
     * attachBaseContext.
     */
    private static CourtyardApp app;

    public static void setCurrentYardId(String yardId) {
        CourtyardApp.yardId = yardId;
    }

    public static String getCurrentYardId(){
        return yardId;
    }

    /**
     * Process-wide current yard id; it starts null, changes only through setCurrentYardId and is
     * not persisted.
     */
    private static String yardId;
    public static int statusBarHeight;

    private AppComponent mAppComponent;

    /**
     * Live activities in creation order, so the last entry is the newest; removeActivity replaces
     * the list with null once it is empty, and every accessor checks for that.
     */
    private List<Activity> activities = new LinkedList<>();
    private int mStartedCount;
    /**
     * Set when the app returns to the foreground through an activity other than BootPageActivity,
     * and cleared by the next resumed FragmentActivity.
     */
    private boolean needLocate;

    public static CourtyardApp getApp() {
        return app;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes in secondary dex files can be loaded by everything
        // onCreate initializes.
        MultiDex.install(this);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return dispatchingAndroidInjector;
    }

    private void doInit() {

        mAppComponent = DaggerAppComponent
                .builder()
                .application(this)
                .build();

        mAppComponent.inject(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //屏幕适配
        AutoSizeConfig.getInstance().setExcludeFontScale(true);//禁用字体大小适配
        // Registered before any activity can be created, so the activity list and the started
        // count see every activity of the process.
        registerActivityLifecycleCallbacks(this);
        app = this;

        doInit();
        BaseLib.init(this);
        Log.d("hmmy"," CourtyardApp onCreate(:)-->>"+ UserSp.getInt("environment",1));
        // Reads the stored environment after BaseLib.init. When nothing is stored the default is the
        // system property courtyard.environment (3 = 本机, the stand-in backend), else 1.
        Constants.DEBUG = UserSp.getInt("environment",Integer.getInteger("courtyard.environment",1));
        HmmyLib.init(this);
        //关闭权限请求框架权限合法验证
        XXPermissions.setCheckMode(false);

        statusBarHeight = UnitUtils.getStatusBarHeight(getApp());
        // The flag defaults to true, so on a fresh install SdkUtil is skipped here; the SDKs start
        // at launch only after the stored flag has become false.
        if (!UserSp.getBoolean("courtyard_first", true)) {
            SdkUtil.get().initSdk();
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // mStartedCount is the number of started-but-not-stopped activities, so a change from 0 to 1
        // means the app came to the foreground.
        ++mStartedCount;
        if (mStartedCount == 1) {
            //说明从后台回到了前台
            HLog.e("从后台-->前台");
            // Coming back through BootPageActivity leaves needLocate unset.
            if (activity instanceof BootPageActivity) {
            } else {
                needLocate = true;
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof FragmentActivity) {
            if (needLocate) {
                needLocate = false;
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Each stop undoes one start, so the count falls back to 0 only when no activity of the
        // app is started.
        --mStartedCount;
        if (mStartedCount == 0) {
            //说明从前台回到了后台
            HLog.e("从前台-->后台");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }

    /**
     * 添加Activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new LinkedList<>();
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public int getActivitySize() {
        if (activities != null) {
            return activities.size();
        }
        return 0;
    }

    /**
     * Returns the most recently created activity still tracked, which need not be the one in
     * front; null when none is tracked.
     */
    public Activity getTopActivity() {
        if (activities != null && activities.size() > 0) {
            return activities.get(activities.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * Drops the list to null once the last activity leaves, and does nothing when it is already
     * null.
     */
    public void removeActivity(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
            if (activities.size() == 0) {
                activities = null;
            }
        }

    }

    /**
     * Only asks each activity to finish; entries leave the list later, when onActivityDestroyed
     * calls removeActivity for each.
     */
    public void removeAllActivities() {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }




}
