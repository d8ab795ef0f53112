package com.ixrivo.courtyard.module.my.enterprise.contract;

import com.ixrivo.courtyard.base.BaseView;

public interface InviteCompanyInfoContract {

    interface View extends BaseView {

        void parseResult(String mes);


    }

    interface Presenter {

        /**
         * Accepts a company invitation for the given staff member and mobile number.
         */
        void acceptCompanyInvite(String   linkCode, int    staffId, String mobile);

    }

    interface Model {


    }
}
