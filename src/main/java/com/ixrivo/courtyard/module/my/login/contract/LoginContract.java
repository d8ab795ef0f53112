/*
 * Defines the login screen's MVP contract: the View gets one callback per successful request, the
 * Model returns Rx Observables for password login, verify-code sending and verify-code login, and
 * the Presenter exposes the user actions that connect them.
 */
package com.ixrivo.courtyard.module.my.login.contract;

import com.ixrivo.courtyard.base.BaseView;
import com.ixrivo.courtyard.module.my.login.bean.LoginResult;
import com.ixrivo.hmmylib.bean.BaseHintResult;

import io.reactivex.Observable;

public interface LoginContract {
    interface View extends BaseView {
        void loginSuccess();
        void getVerifyCodeSuccess();
        void sendChangePasswordVerifySuccess();
        void modifyPwdSuccess();
    }

    /**
     * Only three requests go through the Model; the password-change calls on the Presenter have no
     * Model counterpart.
     */
    interface Model {
        Observable<LoginResult> login(String userCode, String pwd);
        Observable<BaseHintResult> getVerifyCode(String phone);
        Observable<LoginResult> loginByVerifyCode(String phone,String verifyCode);
    }

    interface Presenter {
        void login(String userCode, String pwd);
        void getVerifyCodeRequst(String phone);
        void sendChangePasswordVerify(String phone);
        // 重设密码
        void modifyPassword(String phone,String password,String verifyCode);
        //手机验证码登录
        void loginByVerifyCodeRequest(String phone, String verifCode);
    }
}
