package com.ixrivo.courtyard.module.my.enterprise.contract;

import com.ixrivo.courtyard.base.BaseView;

public interface InviteCompanyInfoContract {

    interface View extends BaseView {

        void parseResult(String mes);


    }

    interface Presenter {

        /**
         * Accepts a company invitation for the given invite session and company, with a remark.
         */
        void acceptCompanyInvite(String sessionId, int companyId, String remark);

    }

    interface Model {


    }
}
