/*
 * Drives the phone-number change in three requests: a code to the old number, a code to the new
 * number, and the final change carrying both numbers and both codes. Each call maps
 * Constants.MESSAGE_CODE_SUCCESS to its success callback. Any other result code, or a request
 * error, goes to the matching fail callback with a message. No request here shows a loading
 * indicator, and none is sent without an attached view.
 */
package com.ixrivo.courtyard.module.my.setting.presenter;

import com.ixrivo.courtyard.base.BasePresenter;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.my.setting.contract.ModifyPhoneContract;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxScheduler;

import java.util.HashMap;

public class ModifyPhonePresenter extends BasePresenter<ModifyPhoneContract.View> implements ModifyPhoneContract.Presenter {

    public ModifyPhonePresenter() {

    }

    @Override
    public void sendOldVerifyCode(String phone) {
        if (!isViewAttached()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // Uses sendModifyPhoneVerify and reports through the getOldVerify callbacks, so the view
        // can tell this code apart from the new-number code.
        HttpUtil.userApi().sendModifyPhoneVerify(params).compose(RxScheduler.Obs_io_main()).as(mView.bindAutoDispose()).subscribe(new BaseObserver<BaseHintResult>() {
            @Override
            public void onSuccess(BaseHintResult baseHintResult) {
                if (baseHintResult.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                    mView.getOldVerifySuccess();
                } else {
                    mView.getOldVerifyFail(baseHintResult.getResultMsg());
                }
            }

            @Override
            public void onFail(Throwable e) {
                mView.getOldVerifyFail(e.getMessage());
            }
        });
    }

    @Override
    public void sendVerifyCode(String phone) {
        if (!isViewAttached()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The new number's code comes from getRegisterVerify, a different endpoint from the
        // old-number request, and reports through getVerifySuccess or getVerifyFail.
        HttpUtil.userApi().getRegisterVerify(params).compose(RxScheduler.Obs_io_main()).as(mView.bindAutoDispose()).subscribe(new BaseObserver<BaseHintResult>() {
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
    public void modifyPhoneNum(String oldPhone, String oldVerifyCode, String newPhone, String newVerifyCode) {
        if (!isViewAttached()) {
            return;
        }
        // Nothing here checks that both code requests succeeded or that the values are non-empty;
        // whatever the view passes is sent as given.
        HashMap<String, String> params = new HashMap<>();
        params.put("oldPhone", oldPhone);
        params.put("oldVerifyCode", oldVerifyCode);
        params.put("newPhone", newPhone);
        params.put("newVerifyCode", newVerifyCode);
        HttpUtil.userApi().modifyPhone(params).compose(RxScheduler.Obs_io_main()).as(mView.bindAutoDispose()).subscribe(new BaseObserver<BaseHintResult>() {
            @Override
            public void onSuccess(BaseHintResult baseHintResult) {
                if (baseHintResult.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                    mView.modifyPhoneSuccess();
                } else {
                    mView.modifyPhoneFail(baseHintResult.getResultMsg());
                }
            }

            @Override
            public void onFail(Throwable e) {
                // Throwable.getMessage may be null, and that value is passed to the view
                // unchanged.
                mView.modifyPhoneFail(e.getMessage());
            }
        });

    }
}
