/*
 * Drives the login screen: each method checks that a view is attached, starts one request, passes
 * it through RxScheduler and the view's auto-dispose binding, and on success calls the matching
 * View callback. Password login and verify-code login go through LoginModel, and both save the
 * returned LoginResult via UserUtil before reporting loginSuccess. The verify-code request for a
 * password change and the password change itself build their maps here and call the user API
 * directly.
 */
package com.ixrivo.courtyard.module.my.login.presenter;

import com.ixrivo.baselib.util.Md5Utils;
import com.ixrivo.courtyard.base.BasePresenter;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.my.login.bean.LoginResult;
import com.ixrivo.courtyard.module.my.login.contract.LoginContract;
import com.ixrivo.courtyard.module.my.login.model.LoginModel;
import com.ixrivo.courtyard.util.UserUtil;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.network.RxScheduler;

import java.util.HashMap;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter{
    /**
     * Created once in the constructor, so it is ready before any request method runs.
     */
    private LoginModel loginModel;

    public LoginPresenter() {
        loginModel = new LoginModel();
    }

    @Override
    public void login(String phoneNumber, String pwd) {
        // With no view attached the call returns without sending anything, since mView is needed
        // for the loading state and for the lifecycle binding.
        if (!isViewAttached()) return;
        // Only this method and modifyPassword show a loading state; the verify-code requests and
        // verify-code login do not.
        mView.showLoading();

        loginModel.login(phoneNumber, pwd)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<LoginResult>(mView) {
                    @Override
                    public void onSuccess(LoginResult result) {
                        //保存用户信息
                        UserUtil.saveUserInfo(result, true);
                        LoginPresenter.this.mView.loginSuccess();
                    }
                });
    }

    @Override
    public void getVerifyCodeRequst(String phone) {
        if (!isViewAttached()) return;
        loginModel.getVerifyCode(phone)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>(mView) {
                    @Override
                    public void onSuccess(BaseHintResult result) {
                        LoginPresenter.this.mView.getVerifyCodeSuccess();
                    }
                });
    }

    @Override
    public void sendChangePasswordVerify(String phone) {
        if (!isViewAttached()) return;
        // No Model method exists for this request, so the phone map is built here and sent
        // straight to the user API.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        HttpUtil.userApi().sendChangePasswordVerify(map)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>(mView) {
                    @Override
                    public void onSuccess(BaseHintResult result) {
                        LoginPresenter.this.mView.sendChangePasswordVerifySuccess();
                    }
                });
    }

    @Override
    public void modifyPassword(String phone,String pwd,String verifyCode){
        if (!isViewAttached()) return;
        mView.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verifyCode", verifyCode);
        // The new password is MD5-hashed like the login password in LoginModel, while the verify
        // code is sent unchanged.
        map.put("password", Md5Utils.getStringMD5(pwd));
        HttpUtil.userApi().modifyPassword(map)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>(mView) {
                    @Override
                    public void onSuccess(BaseHintResult result) {
                        LoginPresenter.this.mView.modifyPwdSuccess();
                    }
                });
    }

    @Override
    public void loginByVerifyCodeRequest(String phone, String verifCode){
        if (!isViewAttached()) return;
        loginModel.loginByVerifyCode(phone, verifCode)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<LoginResult>(mView) {
                    @Override
                    public void onSuccess(LoginResult result) {
                        //保存用户信息
                        UserUtil.saveUserInfo(result, true);
                        LoginPresenter.this.mView.loginSuccess();
                    }
                });
    }


}
