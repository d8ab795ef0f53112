/*
 * Drives the password-change screen. Each method builds a string parameter map, calls the user API
 * and turns the BaseHintResult into a view callback. A result code equal to
 * Constants.MESSAGE_CODE_SUCCESS counts as success. Any other code passes its result message to
 * the fail callback, and a request error passes the exception message. Both methods do nothing
 * when no view is attached.
 */
package com.ixrivo.courtyard.module.my.setting.presenter;

import com.ixrivo.baselib.util.Md5Utils;
import com.ixrivo.courtyard.base.BasePresenter;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.my.setting.contract.ModifyPasswordContract;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxScheduler;

import java.util.HashMap;

public class ModifyPasswordPresenter extends BasePresenter<ModifyPasswordContract.View> implements ModifyPasswordContract.Presenter {

    public ModifyPasswordPresenter() {

    }

    @Override
    public void sendVerifyCode(String phone) {
        // Without an attached view there is no mView to receive the callbacks, so the request is
        // skipped and no callback fires.
        if (!isViewAttached()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        HttpUtil.userApi().sendChangePasswordVerify(params).compose(RxScheduler.Obs_io_main()).as(mView.bindAutoDispose()).subscribe(new BaseObserver<BaseHintResult>() {
            @Override
            public void onSuccess(BaseHintResult baseHintResult) {
                if (baseHintResult.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                    mView.getVerifySuccess();
                } else {
                    mView.getVerifyFail(baseHintResult.getResultMsg());
                }
            }

            @Override
            public void onFail(Throwable e) {
                mView.getVerifyFail(e.getMessage());
            }
        });
    }

    @Override
    public void modifyPassword(String phone, String verifyCode, String password) {
        if (!isViewAttached()) {
            return;
        }
        // Only the password change shows a loading indicator; the code request has none. That is
        // why hideLoading appears in both callbacks below, to balance this call.
        mView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);
        // The password goes out as the result of Md5Utils.getStringMD5 on the typed text, not as
        // the raw string.
        params.put("password", Md5Utils.getStringMD5(password));
        HttpUtil.userApi().modifyPassword(params).compose(RxScheduler.Obs_io_main()).as(mView.bindAutoDispose()).subscribe(new BaseObserver<BaseHintResult>() {
            @Override
            public void onSuccess(BaseHintResult baseHintResult) {
                mView.hideLoading();
                if (baseHintResult.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                    mView.modifyPassSuccess();
                } else {
                    mView.modifyPassFail(baseHintResult.getResultMsg());
                }
            }

            @Override
            public void onFail(Throwable e) {
                mView.hideLoading();
                mView.modifyPassFail(e.getMessage());
            }
        });

    }
}
