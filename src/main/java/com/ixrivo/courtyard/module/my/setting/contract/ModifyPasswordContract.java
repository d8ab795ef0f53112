/*
 * Declares the password-change MVP pair: the presenter requests a verification code and submits
 * the change, and the view gets a success callback or a failure-message callback for each.
 */
package com.ixrivo.courtyard.module.my.setting.contract;

import com.ixrivo.courtyard.base.BaseView;

public interface ModifyPasswordContract {
    interface View extends BaseView {

        void getVerifySuccess();

        void getVerifyFail(String msg);

        void modifyPassSuccess();

        void modifyPassFail(String msg);
    }

    interface Model {

    }

    interface Presenter {
        void sendVerifyCode(String phone);

        void modifyPassword(String phone, String verifyCode, String password);
    }
}
