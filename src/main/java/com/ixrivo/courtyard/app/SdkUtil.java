/*
 * Singleton that starts the app's third-party SDKs. initSdk looks up the current process name
 * through ActivityManager. When it equals the package name, init sets up the WebView, map SDK,
 * logger, crash handlers, update checker and toast settings, and the push SDK starts for any
 * process whose name was found. CourtyardApp.getApp() must already be set, so initSdk belongs
 * after CourtyardApp.onCreate has assigned it.
 */
package com.ixrivo.courtyard.app;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.common.push.AliPush;
import com.ixrivo.courtyard.common.update.OKHttpUpdateHttpService;
import com.ixrivo.courtyard.util.AppUtil;
import com.ixrivo.courtyard.util.CrashHandler;
import com.ixrivo.courtyard.util.WebViewUtil;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.updatelib.XUpdate;
import com.ixrivo.updatelib.entity.UpdateError;
import com.ixrivo.updatelib.listener.OnUpdateFailureListener;
import com.ixrivo.updatelib.utils.UpdateUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.crashreport.CrashReport;

import es.dmoral.toasty.Toasty;

import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

public class SdkUtil {

    private SdkUtil() {
    }

    public static SdkUtil get() {
        return Singleton.INSTANCE.get();
    }

    /**
     * Enum-held singleton: the JVM creates INSTANCE, and with it the single SdkUtil, thread-safely
     * the first time the enum is used, which is the first get() call.
     */
    private enum Singleton {
        INSTANCE;

        SdkUtil instance;

        Singleton() {
            instance = new SdkUtil();
        }

        public SdkUtil get() {
            return instance;
        }

    }


    /**
     * A null process name skips both inits; a secondary process with a known name gets only the
     * push SDK, while the main process gets init and push.
     */
    public void initSdk() {
        //获取当前进程名
        String processName = get().getProcessName(CourtyardApp.getApp());
        if (processName != null) {
            if (processName.equals(AppUtil.getPackageName())) {
                get().init();
            }
            AliPush.get().init();
        }

    }

    private void init() {
        WebViewUtil.get().initPieWebView(CourtyardApp.getApp());

        Log.d("hmmy", "init( sdk)-->>");
        //百度地图
        SDKInitializer.initialize(CourtyardApp.getApp());
        //log打印
        PrettyFormatStrategy strategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // 隐藏线程信息
                .methodCount(0)         // 决定打印多少行（每一行代表一个方法）
                .methodOffset(7)       // (Optional)隐藏内部方法调用到偏移量
                .tag("hmmy")   // (Optional)每个日志自定义标记
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(strategy));

        CrashHandler.getInstance().init();
        //更新
        initUpdate();

        // The last argument is Bugly's debug switch, on for every stored environment except 1.
        CrashReport.initCrashReport(CourtyardApp.getApp(), "YOUR_BUGLY_APP_ID", Constants.DEBUG != 1);

        // 屏幕适配
        configUnits();
        //取消每次提示的吐司队列显示
        Toasty.Config.getInstance().allowQueue(false).apply();
    }

    /**
     * FileDownloader is set up before XUpdate is configured. The param values go out as common
     * parameters on every version check, with versionType carrying the current environment, and
     * the failure listener toasts every error except the no-new-version result.
     */
    private void initUpdate() {
        FileDownloader.setup(CourtyardApp.getApp());
        XUpdate.get()
                .debug(false)
                .isWifiOnly(false)                                                 // 不限于wifi下检查版本更新
                .isGet(false)                                                       // 不使用get请求检查版本
                .isAutoMode(false)                                               // 设置是否自动模式
                .param("versionNumber", UpdateUtils.getVersionName(CourtyardApp.getApp()))         // 设置默认公共请求参数
                .param("clientType", 0)
                .param("versionType", Constants.DEBUG)
                .param("applicationType", 3)
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {
                    @Override
                    public void onFailure(UpdateError error) {
                        if (error.getCode() != UpdateError.CHECK_NO_NEW_VERSION) {          // 对不同错误进行处理
                            ToastUtils.show(error.toString());
                        }
                    }
                })
                .setIUpdateHttpService(new OKHttpUpdateHttpService())           // 这个必须设置！实现网络请求功能。
                .init(CourtyardApp.getApp());
    }

    /**
     * 屏幕适配
     */
    private void configUnits() {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);//禁用字体大小适配

    }

    /**
     * 获取当前进程名
     *
     * @param context
     * @return 进程名
     */
    private String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == android.os.Process.myPid()) {
                if (processInfo.processName != null) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

}
