/*
 * Contract for renaming a company and changing its icon. The presenter takes the company id and
 * the new value, and the view gets the updated name or head URL.
 */
package com.ixrivo.courtyard.module.my.enterprise.contract;

import com.ixrivo.courtyard.base.BaseView;

public interface CompanyEditContract {

    interface View extends BaseView {

        void updateNameSuccess(String companyName);

        void updateHeadUrlSuccess(String companyHead);

    }

    interface Presenter {


        void editName(int companyId, String companyName);

        void editIcon(int companyId, String companyHead);
    }

    interface Model {


    }
}
