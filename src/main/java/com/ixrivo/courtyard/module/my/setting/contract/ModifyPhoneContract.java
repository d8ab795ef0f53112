/*
 * Declares the phone-change MVP pair. The old and new numbers each get their own code request and
 * callbacks, and modifyPhoneNum then sends both numbers with both codes.
 */
package com.ixrivo.courtyard.module.my.setting.contract;

import com.ixrivo.courtyard.base.BaseView;

public interface ModifyPhoneContract {
    interface View extends BaseView {

        void getVerifySuccess();

        void getVerifyFail(String msg);

        void getOldVerifySuccess();

        void getOldVerifyFail(String msg);

        void modifyPhoneSuccess();

        void modifyPhoneFail(String msg);
    }

    interface Model {
        /**
         * Implemented in ModifyPhoneModel with an empty body.
         */
        void updateUserInfo();

    }

    interface Presenter {
        void sendOldVerifyCode(String phone);

        void sendVerifyCode(String phone);

        void modifyPhoneNum(String oldPhone, String oldVerifyCode, String newPhone, String newVerifyCode);
    }
}
