/*
 * Sends the two server requests of the WeChat phone-binding flow and reports their outcome to the
 * attached view. getVerify asks for a verification code for a phone number and a temporary WeChat
 * code. bandWeChatPhone submits the phone, the entered code, device info and the same temporary
 * code to complete the login. Both calls return at once if no view is attached, show loading, and
 * hide it in their success and failure callbacks. Only a result code equal to
 * Constants.MESSAGE_CODE_SUCCESS counts as success; any other code or an exception is passed on as
 * a message.
 */
package com.ixrivo.courtyard.wxapi.presenter;

import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.base.BasePresenter;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.my.login.bean.LoginResult;
import com.ixrivo.courtyard.util.UserUtil;
import com.ixrivo.courtyard.wxapi.contract.WxContract;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxScheduler;

import java.util.HashMap;
import java.util.Map;

public class WxPresenter extends BasePresenter<WxContract.View> implements WxContract.Presenter {
    @Override
    public void getVerify(String phone, String weChatTempCode) {
        // If no view is attached the method does nothing, and no request is sent.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("weChatTempCode", weChatTempCode);
        HttpUtil.userApi()
                .sendBandWeChatPhoneVerify(map)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>() {
                    @Override
                    public void onSuccess(BaseHintResult data) {
                        mView.hideLoading();
                        if (data.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                            mView.getVerifySuccess();
                        } else {
                            // A server rejection and a failed request both reach getVerifyFail,
                            // which lets the view enable the code button again.
                            mView.getVerifyFail(data.getResultMsg());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        mView.hideLoading();
                        mView.getVerifyFail(e.getMessage());
                    }
                });
    }

    /**
     * 微信登录，用户未注册绑定
     *
     * @param phone         手机号
     * @param code          验证码
     * @param weChatTempCode 微信临时码
     */
    @Override
    public void bandWeChatPhone(String phone, String code, String weChatTempCode) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verifyCode", code);
        // The device id is sent exactly as UserUtil returns it, without the "unKnow" fallback that
        // WXEntryActivity uses.
        map.put("deviceId", UserUtil.getDeviceid());
        map.put("deviceType", "Android");
        map.put("weChatTempCode", weChatTempCode);
        HttpUtil.userApi()
                .bandWeChatPhone(map)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult data) {
                        mView.hideLoading();
                        if (data.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                            mView.loginSuccess(data);
                        } else {
                            // A rejected bind only shows the message. The view stays open, so the
                            // user can correct the code and try again.
                            ToastUtils.show(data.getResultMsg());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        mView.hideLoading();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
