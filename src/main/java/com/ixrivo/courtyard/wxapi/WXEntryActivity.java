/*
 * Receives callbacks from the WeChat SDK and turns a successful authorization into a server login.
 * initView builds an IWXAPI and passes it the launching intent, and the SDK then calls onReq or
 * onResp on this activity. A successful share only shows a toast and closes. Any other successful
 * response is treated as a SendAuth response, and register sends its code to the backend. The
 * server reply either saves the user and posts OnWxLoginSuccessEvent, sends a temporary WeChat
 * code on to WeChatBandPhoneActivity, or shows the error, and in each of these cases the activity
 * finishes.
 */
package com.ixrivo.courtyard.wxapi;

import androidx.lifecycle.Lifecycle;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.common.http.NormalObserver;
import com.ixrivo.courtyard.module.my.login.bean.LoginResult;
import com.ixrivo.courtyard.util.UserUtil;
import com.ixrivo.courtyard.wxapi.view.WeChatBandPhoneActivity;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends BaseMvpActivity implements IWXAPIEventHandler {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wxentry;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Passing this as the handler routes the parsed request or response to onReq and onResp
        // below. The api is local, so only the intent that started the activity is handled.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Cancel and denied both close the screen. Any other error code falls to default, which
        // takes no action.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //分享成功
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    ToastUtils.show("分享成功");
                    finish();
                }else {
                    // Any successful response that is not a share is cast to SendAuth.Resp. Its
                    // code field goes to register, where the server exchanges it for a login.
                    register(((SendAuth.Resp) baseResp).code);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            default:
                break;
        }
    }

    private void getWxInfo(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        String deviceid = UserUtil.getDeviceid();
        map.put("deviceId", StringUtil.isEmpty(deviceid) ? "unKnow" : deviceid);
        map.put("deviceType", "Android");
        HttpUtil.userApi()
                .getWeChatUserInfo(map)
                .compose(RxScheduler.Obs_io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new NormalObserver<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    /**
     * 微信授权登录，未绑定手机号时跳转绑定页面
     */
    private void register(String code) {
        // Loading is shown before the request and hidden in both onSuccess and onFail, so every
        // outcome clears it.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        String deviceid = UserUtil.getDeviceid();
        // An empty device id is replaced with "unKnow", so the deviceId key always carries a
        // non-empty value.
        map.put("deviceId", StringUtil.isEmpty(deviceid) ? "unKnow" : deviceid);
        map.put("deviceType", "Android");
        HttpUtil.userApi()
                .registerByWeiXin(map)
                .compose(RxScheduler.Obs_io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new NormalObserver<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        WXEntryActivity.this.hideLoading();
                        //登录成功
                        if (loginResult.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                            loginSuccess(loginResult);
                        } else if (loginResult.getResultCode() == 3) {
                            // Result code 3 carries a weChatTempCode in its data. The bind page
                            // needs that code to link a phone number to this WeChat login.
                            String weChatTempCode = loginResult.getData().getWeChatTempCode();
                            WeChatBandPhoneActivity.start(WXEntryActivity.this, weChatTempCode);
                            // finish runs after start, so this entry screen closes behind the bind
                            // page.
                            finish();
                        } else {
                            ToastUtils.show(loginResult.getResultMsg());
                            finish();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A failed request shows the exception message and closes the screen, so
                        // the user has to start the WeChat login again.
                        WXEntryActivity.this.hideLoading();
                        ToastUtils.show(e.getMessage());
                        finish();
                    }
                });
    }

    /**
     * Broadcasts the login event, shows success, stores the result through UserUtil.saveUserInfo
     * with true, and then closes. These are the same steps as
     * WeChatBandPhoneActivity.loginSuccess.
     */
    public void loginSuccess(LoginResult result) {
        EventManager.post(new OnWxLoginSuccessEvent());
        ToastUtils.showCustomSuccess("登录成功");
        UserUtil.saveUserInfo(result, true);
        finish();
    }

}
