/*
 * Gathers app-wide helpers around the application instance: version and package lookups, a device
 * ID, web cache cleanup, a process restart and a silent location flow. locateSilence checks or
 * requests the fine location permission and then calls locate, which replaces the static
 * LocationClient and starts it with a MyLocationListener. The listener saves the last position,
 * area code and address to UserSp, and when setOperateSource was given SOURCE_WEB it posts one
 * OnWebLocateResultEvent and clears that flag. Permission refusals post a failure event with code
 * 2 regardless of the flag.
 */
package com.ixrivo.courtyard.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.work.Constraints;
import androidx.work.NetworkType;

import com.baidu.location.Address;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.courtyard.MainActivity;
import com.ixrivo.courtyard.app.CourtyardApp;
import com.ixrivo.courtyard.common.bean.SimpleLocateBean;
import com.ixrivo.courtyard.common.event.OnWebLocateResultEvent;
import com.ixrivo.courtyard.common.permission.PermissionInterceptor;
import com.ixrivo.hmmylib.constant.PermissionConstant;
import com.ixrivo.maplib.util.LocateUtil;
import com.just.agentweb.AgentWebConfig;

import java.util.List;
import java.util.UUID;

public class AppUtil {
    /**
     * One-shot marker of who asked for a location; set by setOperateSource and reset to empty by
     * the listener after it posts a web result.
     */
    private static String operateSource = "";
    public static final String SOURCE_WEB = "WEB";


    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static void startLocatePeriod() {
        new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .setRequiresStorageNotLow(true);
    }

    /**
     * Deletes both AgentWeb cache locations, external first and then internal, through FileUtil.
     */
    public static void clearWebCache() {
        FileUtil.delFile(AgentWebConfig.getExternalCachePath(CourtyardApp.getApp()));
        FileUtil.delFile(AgentWebConfig.getCachePath(CourtyardApp.getApp()));
    }

    public static String getAppVersionText() {
        // Kept when the package lookup throws, giving "v1.0.1 版本"; otherwise a version name of
        // 2.0.0 yields "v2.0.0 版本".
        String versionName = "1.0.1";
        try {
            PackageManager packageManager = CourtyardApp.getApp().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(CourtyardApp.getApp().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "v" + versionName + " 版本";
    }

    public static String getVersionName() {
        // Stays null if the package lookup fails, so callers must handle a null result.
        String versionName = null;
        try {
            PackageManager packageManager = CourtyardApp.getApp().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(CourtyardApp.getApp().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode() {
        // Returns 0 when the package lookup fails.
        int versionCode = 0;
        try {
            PackageManager packageManager = CourtyardApp.getApp().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(CourtyardApp.getApp().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 重启应用
     */
    public static void reStartApp() {
        // The restart is ordered: schedule MainActivity through AlarmManager 300 ms ahead, close
        // the tracked activities, then kill the process; the alarm is held by the system, so it
        // fires after the process is gone. FLAG_CANCEL_CURRENT replaces any pending intent left
        // from an earlier call.
        Intent intent = new Intent(CourtyardApp.getApp(), MainActivity.class);
        PendingIntent restartIntent = PendingIntent.getActivity(CourtyardApp.getApp(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) CourtyardApp.getApp().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 300, restartIntent); // 300毫秒后重启应用
        //结束进程之前关闭所有Activity
        CourtyardApp.getApp().removeAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
        System.gc();
    }

    /**
     * 包名
     */
    public static String getPackageName() {
        return CourtyardApp.getApp().getPackageName();
    }

    /**
     * 设备ID
     */
    public static String getDeviceId(Context context) {
        // 由 ANDROID_ID 生成设备ID，ANDROID_ID 不可用时使用随机UUID
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID uuid = null;
        // This one fixed ANDROID_ID value is treated like a missing one and falls through to the
        // random branch.
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals("9774d56d682e549c")) {
            deviceId = null;
        }
        if (!TextUtils.isEmpty(deviceId)) {
            // Both halves come from the same 32-bit hash: the high long is the hash sign-extended,
            // the low long is the hash shifted left by 32. A hash of 1 gives 0000000000000001 and
            // 0000000100000000, joined without dashes into 32 hex digits.
            uuid = new UUID(deviceId.hashCode(), ((long) deviceId.hashCode() << 32));
        } else {
            // Without a usable ANDROID_ID each call returns a new random ID, so results differ
            // between calls.
            uuid = UUID.randomUUID();
        }
        return uuid.toString().replace("-", "");
    }

    /**
     * Passing SOURCE_WEB makes the next location result, success or failure, be posted as an
     * OnWebLocateResultEvent.
     */
    public static void setOperateSource(String operateSource) {
        AppUtil.operateSource = operateSource;
    }

    public static void locateSilence(FragmentActivity context) {
        HLog.e("locateSilence(:)-->>");
        // When the permission is already granted, locate runs at once; otherwise it is requested
        // with a PermissionInterceptor built from LOCATE_HINT.
        if (XXPermissions.isGranted(context, "android.permission.ACCESS_FINE_LOCATION")) {
            locate();
            HLog.e("locateSilence(:)isGranted -locate->>");
        } else {
            //申请定位权限
            XXPermissions.with(context)
                    .permission("android.permission.ACCESS_FINE_LOCATION")
                    .interceptor(new PermissionInterceptor(PermissionConstant.LOCATE_HINT))
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // all is false when only part of the request was granted; that case is
                            // handled like a denial, storing the refusal time and posting a code 2
                            // failure event.
                            if (all) {
                                locate();
                            } else {
                                //记录拒绝定位权限的时间
                                UserSp.putLong("key_last_reject_locate_time", System.currentTimeMillis());
                                SimpleLocateBean simpleLocateBean = new SimpleLocateBean(2, "获取定位权限失败");
                                OnWebLocateResultEvent event = new OnWebLocateResultEvent(simpleLocateBean);
                                EventManager.post(event);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            //记录拒绝定位权限的时间
                            UserSp.putLong("key_last_reject_locate_time", System.currentTimeMillis());

                            SimpleLocateBean simpleLocateBean = new SimpleLocateBean(2, "获取定位权限失败");
                            OnWebLocateResultEvent event = new OnWebLocateResultEvent(simpleLocateBean);
                            EventManager.post(event);
                        }
                    });
        }
    }

    /**
     * Holds the single started client; each locate call stops and replaces it.
     */
    private static LocationClient locationClient;

    private static void locate() {
        // 定位SDK. The previous client is stopped, so only the newest one stays started.
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(CourtyardApp.getApp());
        LocationClientOption option = new LocationClientOption();
        MyLocationListener locationListener = new MyLocationListener();
        locationClient.registerLocationListener(locationListener);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度
        option.setCoorType("bd09ll");//返回百度经纬度坐标
        option.setIsNeedAddress(true);//需要地址信息
        option.setIsNeedLocationDescribe(true);//需要地址描述
        option.setIgnoreKillProcess(true);//stop时不杀死定位进程
        //需要地址描述
        option.setIsNeedLocationDescribe(true);
        option.setOpenGps(true);//使用gps定位
        locationClient.setLocOption(option);
        // Results arrive later in MyLocationListener.onReceiveLocation; locate itself returns
        // nothing.
        locationClient.start();
    }

    /**
     * 定位SDK监听函数
     */
    public static class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            double latitude = location.getLatitude();    //获取纬度信息
            double longitude = location.getLongitude();    //获取经度信息
            float radius = location.getRadius();    //获取定位精度
            String coorType = location.getCoorType();
//      获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准
            int errorCode = location.getLocType();
//      获取定位类型、定位错误返回码
            // Only GPS, network and offline fixes carry a position. Any other type is an error:
            // nothing is stored, and a web request gets the type as its error code.
            if (errorCode != BDLocation.TypeGpsLocation && errorCode != BDLocation.TypeNetWorkLocation
                    && errorCode != BDLocation.TypeOffLineLocation) {
                // The flag is cleared before posting, so one web request gets at most one event.
                if (StringUtil.isNotEmpty(operateSource) && operateSource.equals(SOURCE_WEB)) {
                    operateSource = "";
                    EventManager.post(new OnWebLocateResultEvent(new SimpleLocateBean(errorCode, "定位失败")));
                }
                return;
            }

            String addr = location.getAddrStr();
            //获取地址信息
            Address address = location.getAddress();

            // Province, city and district are joined without separators, e.g. "A省", "B市" and "C区"
            // give "A省B市C区".
            String cityName = address.province + address.city + address.district;
            // Saved on every successful fix, whatever the source: the coordinate pair from
            // LocateUtil with longitude passed first, the area code as text, and the address
            // string.
            UserSp.putString("key_last_position", LocateUtil.get().connectLonglat(longitude, latitude));
            UserSp.putString("key_last_addrCode", address.adcode + "");
            UserSp.putString("key_last_address", addr);

            if (StringUtil.isNotEmpty(operateSource) && operateSource.equals(SOURCE_WEB)) {
                operateSource = "";
                // Coordinates and area code are sent as strings, with cityName as the place name.
                SimpleLocateBean simpleLocateBean = new SimpleLocateBean(String.valueOf(latitude), String.valueOf(longitude), String.valueOf(address.adcode), cityName);
                OnWebLocateResultEvent event = new OnWebLocateResultEvent(simpleLocateBean);
                EventManager.post(event);
            }
            HLog.d("onReceiveLocation(:)-->>latitude:" + latitude + "---longitude:" + longitude + "--radius:" + radius + "---addrStr:" + addr + "---errorCode:" + errorCode);
        }
    }


}
