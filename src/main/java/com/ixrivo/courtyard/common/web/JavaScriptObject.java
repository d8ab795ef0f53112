/*
 * Exposes app features to page scripts as @JavascriptInterface methods. These cover the wake-up
 * preference, audio recording and PCM playback, and opening pages, the contact, location and QR
 * screens, and login. They also report the token, member data, version and layout sizes. Many
 * methods act on CourtyardApp's top activity. Android runs these methods on a WebView background
 * thread, so those that touch UI or request permissions first hop to the main thread through
 * RxUtil.getInstance().switchMain(). Others only post EventManager events or set static flags in
 * ConfigConstant and Constants. The instance keeps the playback helper between calls and the
 * timestamp that debounces goLoginAction.
 */
package com.ixrivo.courtyard.common.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.courtyard.MainActivity;
import com.ixrivo.courtyard.app.CourtyardApp;
import com.ixrivo.courtyard.common.bean.JsAudioBean;
import com.ixrivo.courtyard.common.bean.SimpleLoginData;
import com.ixrivo.courtyard.common.event.GoAiuiEvent;
import com.ixrivo.courtyard.common.event.OnAiuiSetEvent;
import com.ixrivo.courtyard.common.event.OnHideBottomEvent;
import com.ixrivo.courtyard.common.event.OnInitRecordResEvent;
import com.ixrivo.courtyard.common.event.OnShareEvent;
import com.ixrivo.courtyard.common.event.OnWebLocateEvent;
import com.ixrivo.courtyard.common.event.SetWakeEnableEvent;
import com.ixrivo.courtyard.common.event.WebShareBean;
import com.ixrivo.courtyard.common.http.NormalObserver;
import com.ixrivo.courtyard.common.permission.PermissionInterceptor;
import com.ixrivo.courtyard.common.qr.QrScanActivity;
import com.ixrivo.courtyard.common.record.AudioRecorder;
import com.ixrivo.courtyard.common.record.AudioTrackHelper;
import com.ixrivo.courtyard.module.my.login.LoginActivity;
import com.ixrivo.courtyard.util.AppUtil;
import com.ixrivo.courtyard.util.UserUtil;
import com.ixrivo.hmmylib.constant.ConfigConstant;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.PermissionConstant;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxUtil;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;
import com.ixrivo.maplib.locate.ChoosePositionActivity;
import com.ixrivo.updatelib.XUpdate;
import com.jaeger.library.StatusBarUtil;
import com.just.agentweb.AgentWebConfig;

import java.util.List;

public class JavaScriptObject {
    /**
     * Time in ms of the last goLoginAction that got through. It is 0 until then, so the first call
     * always passes the 500 ms check.
     */
    private long lastGoLoginActionTime;

    /**
     * Created by the first playAudio and set back to null by releaseAudioPlay. pauseAudio and
     * releaseAudioPlay do nothing while it is null.
     */
    private AudioTrackHelper audioTrackHelper;

    @JavascriptInterface
    public void hookPictureSelect(boolean hookPictureSelect) {
        ConfigConstant.hookPictureSelect = hookPictureSelect;
    }

    @JavascriptInterface
    public boolean getWakeEnable() {
        // Reads the same aiui_wakeup key that setWakeEnable writes, and gives false when the key
        // has never been stored.
        boolean isAIUIWakup = PreferenceManager.getDefaultSharedPreferences(CourtyardApp.getApp()).getBoolean("aiui_wakeup", false);
        HLog.d("getWakeEnable(:)-->>"+isAIUIWakup);
        return isAIUIWakup;
    }

    @JavascriptInterface
    public void setWakeEnable(boolean isSetWake) {
        HLog.d("setWakeEnable(:)-->>"+isSetWake);
        // SetWakeEnableEvent is posted before the new value is stored. A listener that handles it
        // synchronously and reads aiui_wakeup still sees the old value. OnAiuiSetEvent is posted
        // only after the put and apply.
        EventManager.post(new SetWakeEnableEvent(isSetWake));

        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(CourtyardApp.getApp()).edit();
        edit.putBoolean("aiui_wakeup", isSetWake);
        edit.apply();

        EventManager.post(new OnAiuiSetEvent());
    }

    @JavascriptInterface
    public void setYardId(String yardId) {
        HLog.d("setYardId(:)-->>"+yardId);
        CourtyardApp.setCurrentYardId(yardId);
    }

    @JavascriptInterface
    public void goAiui(String json) {
        HLog.d("goAiui(:)-->>"+json);
        // The whole json argument is stored as the current yard id, exactly as setYardId does.
        // This happens before GoAiuiEvent is posted, so the id is already set when the event goes
        // out.
        CourtyardApp.setCurrentYardId(json);
        EventManager.post(new GoAiuiEvent());
    }

    @JavascriptInterface
    public int getTabSize() {
        // Returns the activity count CourtyardApp reports, unchanged.
        return CourtyardApp.getApp().getActivitySize();
    }

    @JavascriptInterface
    public void initRecord() {
        HLog.d("js initRecord(:)-->>");
        Activity topActivity = CourtyardApp.getApp().getTopActivity();
        // XXPermissions needs a FragmentActivity. When the top activity is not one, nothing
        // happens and no OnInitRecordResEvent is posted, so the page gets no answer.
        if (topActivity instanceof FragmentActivity) {

            RxUtil.getInstance().switchMain().safeSubscribe(new NormalObserver<String>() {
                @Override
                public void onSuccess(String o) {
                    XXPermissions.with((FragmentActivity) topActivity).permission(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS}).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            String errorMsg = "";
                            // The recorder is set up only when every requested permission was
                            // granted. A partial grant reports failure with the message instead.
                            // Both outcomes, and a denial, reach the page as OnInitRecordResEvent.
                            if (all){
                                AudioRecorder.getInstance().createDefaultAudio();
                            }else {
                                errorMsg = "获取录音权限失败";
                            }
                            EventManager.post(new OnInitRecordResEvent(all,errorMsg));
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            OnPermissionCallback.super.onDenied(permissions, never);
                            EventManager.post(new OnInitRecordResEvent(false,"获取录音权限失败"));
                        }
                    });
                }
            });
        }
    }

    @JavascriptInterface
    public String startRecord() {
        HLog.d("js startRecord(:)-->>");
       // Passes null to AudioRecorder.startRecord and hands its string result straight back to the
       // script.
       return  AudioRecorder.getInstance().startRecord(null);
    }

    @JavascriptInterface
    public void stopRecord() {
        HLog.d("js stopRecord(:)-->>");
        // Sets the shared WebFileOperate flag to 2 before stopping. releaseRecord sets the same
        // flag to -1.
        Constants.WebFileOperate = 2;
        AudioRecorder.getInstance().stopRecord();
    }

    /**
     * Returns null instead of throwing when target is not valid Base64; the error is only logged.
     * Callers receive either the decoded bytes or null.
     */
    private byte[] deCode(String target,int flag){
        HLog.d("deCode(:)flag-->>"+flag);
        byte[] decode = null;
        try {
            decode = Base64.decode(target,flag);
        }catch (Exception e){
            HLog.d("playAudio(:)-decode- >>"+e.getMessage());
            e.printStackTrace();
        }

        return decode;
    }

    @JavascriptInterface
    public void playAudio(String json) {
        HLog.d("js playAudio(:)-->>");
        try {
           JsAudioBean audioBean =  GsonUtils.convertObj(json,JsAudioBean.class);
            // Parsing, decoding and playback all sit inside the try, so any exception is logged
            // and the script sees no error.
            byte[] pcmData = deCode(audioBean.getBase64Code(),Base64.DEFAULT);

            // The helper is fetched once and kept in the field, so pauseAudio and releaseAudioPlay
            // act on the same instance.
            if (audioTrackHelper == null){
                audioTrackHelper = AudioTrackHelper.getInstance();
            }

            // Every call writes the decoded PCM bytes to the helper and then calls play.
            audioTrackHelper.write(pcmData);
            audioTrackHelper.play();

        }catch (Exception e){
            e.printStackTrace();
            HLog.d("playAudio Exception(:)-->>"+e.getMessage());
        }
    }

    @JavascriptInterface
    public void pauseAudio() {
        HLog.d("js pauseAudio(:)-->>");
        if (audioTrackHelper != null){
            audioTrackHelper.stop();
        }
    }

    @JavascriptInterface
    public void releaseAudioPlay() {
        HLog.d("js releaseAudioPlay(:)-->>");
        if (audioTrackHelper != null){
            audioTrackHelper.release();
            // Clearing the field makes the next playAudio fetch the helper again through
            // AudioTrackHelper.getInstance().
            audioTrackHelper = null;
        }
    }

    @JavascriptInterface
    public void releaseRecord() {
        HLog.d("js releaseRecord(:)-->>");
        Constants.WebFileOperate =  -1;
        AudioRecorder.getInstance().release();
    }

    @JavascriptInterface
    public void newTab(String json) {

        // The json argument is passed as the URL to WebViewActivity.start, with an empty title.
        // The start runs on the main thread, and the top activity is cast to FragmentActivity.
        RxUtil.getInstance().switchMain().subscribe(new NormalObserver<String>()  {
            @Override
            public void onSuccess(String o) {
                WebViewActivity.start((FragmentActivity) CourtyardApp.getApp().getTopActivity(),json,"");
            }
        });
    }

    @JavascriptInterface
    public void selectContact() {
        RxUtil.getInstance().switchMain().subscribe(new NormalObserver<String>() {
            @Override
            public void onSuccess(String o) {
                // The picker result comes back to the top activity's onActivityResult under
                // REQUEST_CODE_CONTACT. In WebViewActivity that result is posted as an
                // OnWebContactResultEvent.
                FragmentActivity topActivity = (FragmentActivity) CourtyardApp.getApp().getTopActivity();
                XXPermissions.with(topActivity)
                        .interceptor(new PermissionInterceptor(PermissionConstant.CONTACT_HINT))
                        .permission(new String[]{Manifest.permission.READ_CONTACTS,Manifest.permission.READ_PHONE_STATE}).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                            // The picker opens only when both the contacts and phone-state
                            // permissions were granted; otherwise a toast is shown.
                            if (all){
                                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                topActivity.startActivityForResult(intent, MainActivity.REQUEST_CODE_CONTACT);
                            }else {
                                ToastUtils.show("没有权限!");
                            }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        ToastUtils.show("没有权限!");
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void setStatusBarColor(int mode) {
        RxUtil.getInstance().switchMain().subscribe(new NormalObserver<String>() {
            @Override
            public void onSuccess(String o) {
                Activity topActivity = CourtyardApp.getApp().getTopActivity();
                // Mode 0 selects light mode. Any other value, not only 1, selects dark mode.
                if (mode == 0){
                    StatusBarUtil.setLightMode(topActivity);
                }else {
                    StatusBarUtil.setDarkMode(topActivity);
                }
            }
        });
    }

    @JavascriptInterface
    public void checkUpdate() {

        HLog.d("checkUpdate(:)-->>");

        RxUtil.getInstance().switchMain().subscribe(new SuccessObserver<String>() {
            @Override
            public void onSuccess(String o) {
                Activity topActivity = CourtyardApp.getApp().getTopActivity();

                // Without a top activity no update check runs, because XUpdate.newBuild is given
                // that activity.
                if (topActivity != null)
                XUpdate.newBuild(topActivity).update();
            }
        });
    }

    @JavascriptInterface
    public void locateUi() {
        HLog.d("locateUi(:)-->>");
        RxUtil.getInstance().switchMain().subscribe(new NormalObserver<String>() {
            @Override
            public void onSuccess(String o) {
                Activity topActivity = CourtyardApp.getApp().getTopActivity();
                // Empty strings are passed for the two initial values. The chosen point returns
                // under REQUEST_CODE_ADDRESS, and WebViewActivity posts it as an
                // OnWebLocateResultEvent.
                ChoosePositionActivity.startForResult(topActivity,
                        "", "", MainActivity.REQUEST_CODE_ADDRESS);
            }
        });
    }

    @JavascriptInterface
    public void wxShare(String json) {
        // The JSON is parsed into a WebShareBean on the calling thread; sharing is left to
        // whatever handles OnShareEvent.
        EventManager.post(new OnShareEvent(GsonUtils.convertObj(json, WebShareBean.class)));
    }

    @JavascriptInterface
    public String getVersion() {
        // Returned as-is when the package lookup throws.
        String versionName = "1.0.1";
        try {
            PackageManager manager = CourtyardApp.getApp().getPackageManager();
            PackageInfo info = manager.getPackageInfo(CourtyardApp.getApp().getPackageName(), 0);
            versionName = info.versionName;

        }catch (Exception e){
            e.printStackTrace();
        }
        return versionName;
    }

    @JavascriptInterface
    public void clearCache() {
        HLog.d("clearCache(:)-->>");

        RxUtil.getInstance().switchMain().subscribe(new NormalObserver<String>() {
            @Override
            public void onSuccess(String o) {
                try {
                    // A temporary WebView is created only to reach clearCache, clearHistory and
                    // clearFormData, and is destroyed afterwards. WebView must be created on the
                    // main thread, which is why this block runs after switchMain. Any exception,
                    // including a null top activity, is caught and logged. In that case the steps
                    // after it, AppUtil.clearWebCache included, are skipped.
                    WebView webView = new WebView(CourtyardApp.getApp());
                    AgentWebConfig.removeAllCookies(null);
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    Activity topActivity = CourtyardApp.getApp().getTopActivity();
                    topActivity.deleteDatabase("webviewCache.db");
                    topActivity.deleteDatabase("webview.db");
                    webView.clearCache(true);
                    webView.clearHistory();
                    webView.clearFormData();
                    webView.destroy();

                    // 自定义webCache
                    AppUtil.clearWebCache();
                }catch (Exception e){
                    HLog.d("onItemClick(:)-->>"+e.getMessage());
                }
            }
        });
    }

    @JavascriptInterface
    public void locate() {
        HLog.d("locate(:)-->>");
        EventManager.post(new OnWebLocateEvent());
    }

    @JavascriptInterface
    public void resetLocateTime() {
        HLog.d("resetLocateTime(:)-->>");
        UserSp.putLong("key_last_reject_locate_time", 0);
    }

    @JavascriptInterface
    public void rotateScreen(String orientation) {
        HLog.d("rotateScreen(:)-->>"+orientation);
        // Only the exact strings HORIZONTAL and PORTRAIT have an effect; any other value, lower
        // case included, is ignored. ConfigConstant.rotateScreen records the choice together with
        // the requested orientation.
        if (StringUtil.isNotEmpty(orientation)){
            Activity topActivity = CourtyardApp.getApp().getTopActivity();
            if (orientation.equals("HORIZONTAL")) {
                ConfigConstant.rotateScreen = true;
                topActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation.equals("PORTRAIT")) {
                ConfigConstant.rotateScreen = false;
                topActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @JavascriptInterface
    public void hideBottomBar(String status) {

        // This if has no braces, so a null or empty status posts no event but is still logged. Any
        // non-empty value other than "show" hides the bar.
        if (StringUtil.isNotEmpty(status))
        if (status.equals("show")){
            EventManager.post(new OnHideBottomEvent(false));
        }else{
            EventManager.post(new OnHideBottomEvent(true));
        }

        HLog.d("hideBottomBar(:)-->>"+status);
    }

    @JavascriptInterface
    public void scanCode() {
        HLog.d("scanCode(:)-->>");
        Activity topActivity = CourtyardApp.getApp().getTopActivity();
        if (topActivity != null){
            QrScanActivity.start(topActivity);
        }else{
            ToastUtils.show("跳转错误");
        }
    }

    @JavascriptInterface
    public boolean hasPermission(String permission ,String type) {
        HLog.d("hasPermission(:)-->>"+permission+"---"+type);
        try {
            // UserUtil.hasPermission is evaluated twice, once for the log line and once for the
            // returned value.
            HLog.d("hasPermission(:)-->>"+UserUtil.hasPermission(permission,type));
            return UserUtil.hasPermission(permission,type);
        }catch (Exception e){
            // Any exception from UserUtil.hasPermission makes this method return true.
            return true;
        }

    }

    @JavascriptInterface
    public void showToast(String json) {
        ToastUtils.show(json);
    }

    @JavascriptInterface
    public void finishPage() {
        CourtyardApp.getApp().getTopActivity().finish();
    }

    @JavascriptInterface
    public String getToken() {
        String token = UserInfo.get().getToken();
        // Falls back to the stored key_token value when the in-memory UserInfo token is null or
        // empty.
        return  StringUtil.isEmpty(token)? UserSp.getString("key_token"):token;
    }

   @JavascriptInterface
    public String getMemberInfo() {
       HLog.d("js getMemberInfo(:)-->>");
       // A fresh SimpleLoginData is filled from UserInfo on every call and returned as JSON, so
       // the page gets the current values, including both tokens.
       SimpleLoginData simpleLoginData = new SimpleLoginData();
       simpleLoginData.setMemberId(UserInfo.get().getMemberId());
       simpleLoginData.setNickName(UserInfo.get().getNickName());
       simpleLoginData.setPhotoUrl(UserInfo.get().getHeadIcon());
       simpleLoginData.setTel(UserInfo.get().getTel());
       simpleLoginData.setToken(UserInfo.get().getToken());
       simpleLoginData.setWyToken(UserInfo.get().getWyToken());
       simpleLoginData.setSex(UserInfo.get().getSex());
      return GsonUtils.toJson(simpleLoginData);
   }

    @JavascriptInterface
    public int safeAreaTop() {
        HLog.d("js safeAreaTop(:)--1>>"+CourtyardApp.statusBarHeight);
        // Divides the status bar height by the display density, converting pixels to dp. For
        // example, 72 px at density 3.0 gives 24, and the int cast drops any fraction.
        return (int) (CourtyardApp.statusBarHeight / CourtyardApp.getApp().getResources().getDisplayMetrics().density);
    }

    @JavascriptInterface
    public int safeAreaBottom() {
        return 0;
    }

    @JavascriptInterface
    public void goLoginAction() {
        HLog.d("goLoginAction(:)-->>");
        // 如果短时间内（500 ms）点击两次以上只响应一次
        if (System.currentTimeMillis()-lastGoLoginActionTime > 500) {
            lastGoLoginActionTime = System.currentTimeMillis();
            // Stored user info is cleared before the login screen starts.
            UserUtil.clearUserInfo();
            LoginActivity.start(CourtyardApp.getApp().getTopActivity());
        }
    }
}
