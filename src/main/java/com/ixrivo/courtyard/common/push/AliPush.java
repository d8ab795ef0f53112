/*
 * Starts Alibaba Cloud push for the app through one process-wide instance. init sets up the SDK
 * and the vendor auxiliary channels, then asks the push service to register. The registration
 * callback records the outcome in initState and stores the device id; on success it also creates
 * the notification channel. Registration finishes asynchronously, so callers read the result
 * through getInitState.
 */
package com.ixrivo.courtyard.common.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.courtyard.app.CourtyardApp;
import com.ixrivo.courtyard.util.UserUtil;

public class AliPush  {

    /**
     * 0 before init or while registration is pending, 1 after onSuccess, 2 after onFailed.
     */
    private int initState = 0;
    private AliPush() {
    }

    public static AliPush get() {
        return Singleton.INSTANCE.getAliPush();
    }

    public void init() {
        initCloudChannel(CourtyardApp.getApp());
    }

    public int getInitState() {
        return initState;
    }
    /**
     * 初始化阿里云推送通道
     */
    private void initCloudChannel(Context applicationContext) {
        // Reset so that a repeated init reads as pending until the new callback fires.
        initState = 0;
        // SDK初始化
        PushServiceFactory.init(applicationContext);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // A device id may already exist from an earlier run, so it is saved before registration
        // completes. It is saved again on success.
        if(!StringUtil.isEmpty(pushService.getDeviceId())){
            UserUtil.saveDeviceId(pushService.getDeviceId());
        }
        MiPushRegister.register(applicationContext, PushConstant.XIAOMI_APPID, PushConstant.XIAOMI_APPKEY); // 初始化小米辅助推送
        HuaWeiRegister.register(CourtyardApp.getApp()); // 接入华为辅助推送
        OppoRegister.register(applicationContext, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        VivoRegister.register(applicationContext);

        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                initState = 1;
                UserUtil.saveDeviceId(pushService.getDeviceId());
                // The notification channel is only created once registration has succeeded.
                AliPush.this.initNotificationChannel();
                HLog.e("initCloudChannel onSuccess(:)-->>" + pushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                initState = 2;
                HLog.e("initCloudChannel failed -- error code:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    private void initNotificationChannel() {
        // Notification channels exist from Android O onward; older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) CourtyardApp.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
            // Running this on every successful init is harmless, because recreating an existing
            // channel id does not add a second channel.
            String NOTIFICATION_CHANNEL_ID = "65535";
            String NOTIFICATION_CHANNEL_NAME = "wisdom_yard";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH
            );
            notificationChannel.setDescription(NOTIFICATION_CHANNEL_NAME);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * The enum holder builds the single instance once, on first use, and the JVM makes that
     * initialization thread-safe.
     */
    private enum Singleton {
        INSTANCE;
        private final AliPush instance;
        Singleton() {
            instance = new AliPush();
        }
        public AliPush getAliPush() {
            return instance ;
        }
    }

}
