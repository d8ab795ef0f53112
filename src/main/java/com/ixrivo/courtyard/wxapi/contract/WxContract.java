/*
 * Defines the roles in the WeChat phone-binding screen. The presenter requests a verification code
 * and binds the phone, then reports back through the View callbacks.
 */
package com.ixrivo.courtyard.wxapi.contract;

import com.ixrivo.courtyard.base.BaseView;
import com.ixrivo.courtyard.module.my.login.bean.LoginResult;

public interface WxContract {

    interface Model {

        void write2File(LoginResult result);

    }

    interface Presenter{
        void getVerify(String phone, String weChatTempCode);

        void bandWeChatPhone(String phone, String code, String weChatTempCode);
    }

    interface View extends BaseView{
        void getVerifySuccess();
        void getVerifyFail(String message);
        void loginSuccess(LoginResult result);
    }

}
