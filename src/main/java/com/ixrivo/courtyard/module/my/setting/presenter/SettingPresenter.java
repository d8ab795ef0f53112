/*
 * Drives the settings screen. Nickname change, avatar change and logout each show loading, call
 * the user API, and hide loading in both callbacks. Success means a result code equal to
 * Constants.MESSAGE_CODE_SUCCESS. On success, the profile edits pass the new value to UserUtil,
 * toast success and call onSuccess with a tag, while their failures only toast. Logout shows the
 * server or error message instead of a fixed text.
 */
package com.ixrivo.courtyard.module.my.setting.presenter;

import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.base.BasePresenter;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.my.setting.contract.SettingContract;
import com.ixrivo.courtyard.util.UserUtil;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxScheduler;

import java.util.HashMap;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {
    public SettingPresenter() {
    }

    @Override
    public void modifyNickname(String nickName) {
        if (!isViewAttached()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("nickName", nickName);
        mView.showLoading();
        HttpUtil.userApi().changeNickname(params).compose(RxScheduler.Obs_io_main()).as(mView.bindAutoDispose()).subscribe(new BaseObserver<BaseHintResult>() {
            @Override
            public void onSuccess(BaseHintResult baseHintResult) {
                mView.hideLoading();
                if (baseHintResult.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                    // UserUtil is given the requested nickname only after the server accepts it; a
                    // rejected or failed request leaves UserUtil untouched.
                    UserUtil.updateNickName(nickName);
                    ToastUtils.showCustomSuccess();
                    // Tag 0 tells the view that the nickname changed; the avatar path uses 1 and
                    // logout uses 2.
                    mView.onSuccess(baseHintResult, 0);
                } else {
                    ToastUtils.showCustomFail("修改昵称失败");
                }
            }

            @Override
            public void onFail(Throwable e) {
                mView.hideLoading();
                ToastUtils.showCustomFail("修改昵称失败");
            }
        });
    }

    @Override
    public void modifyHeadUrl(String headUrl) {
        if (!isViewAttached()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The parameter key is heardUrl, spelled differently from the method argument; renaming
        // the key changes what the request sends.
        params.put("heardUrl", headUrl);
        mView.showLoading();
        HttpUtil.userApi().updateHeadIcon(params).compose(RxScheduler.Obs_io_main()).as(mView.bindAutoDispose()).subscribe(new BaseObserver<BaseHintResult>() {
            @Override
            public void onSuccess(BaseHintResult baseHintResult) {
                mView.hideLoading();
                if (baseHintResult.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                    // As with the nickname, UserUtil gets the new URL only on a success code, and
                    // then the view is told with tag 1.
                    UserUtil.updatePhotoUrl(headUrl);
                    ToastUtils.showCustomSuccess();
                    mView.onSuccess(baseHintResult, 1);
                } else {
                    ToastUtils.showCustomFail("修改头像失败");
                }
            }

            @Override
            public void onFail(Throwable e) {
                mView.hideLoading();
                ToastUtils.showCustomFail("修改头像失败");
            }
        });
    }

    @Override
    public void loginoutAction() {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // Logout sends an empty parameter map and changes no UserUtil state here; any clearing on
        // success is left to the view's handling of tag 2.
        HttpUtil.userApi().logout(new HashMap<>()).compose(RxScheduler.Obs_io_main()).as(mView.bindAutoDispose()).subscribe(new BaseObserver<BaseHintResult>() {
            @Override
            public void onSuccess(BaseHintResult baseHintResult) {
                mView.hideLoading();
                if (baseHintResult.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                    mView.onSuccess(baseHintResult, 2);
                } else {
                    // Unlike the profile edits, a failure shows the server's message, or the
                    // exception message on a request error.
                    ToastUtils.show(baseHintResult.getResultMsg());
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
