/*
 * Declares the MVP contract for company authentication. The presenter queries a company's status
 * and submits company info. The view receives the queried company, an add/edit success message
 * with whether it was an add, or a failure message.
 */
package com.ixrivo.courtyard.module.my.enterprise.contract;

import com.ixrivo.courtyard.base.BaseView;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyBaseInfo;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyResult;

public interface CompanyAuthContract {

    interface View extends BaseView {

        void onQueryCompanyInfoSuccess(CompanyResult companyInfo);

        void onAddOrEditCompanySuccess(String mes, boolean isAdd);

        void onFail(String mes);


    }

    interface Presenter {


        void queryCompanyStatus(int companyId, boolean showLoading);

        void addCompany(CompanyBaseInfo companyBaseInfo, boolean isAdd);
    }

    interface Model {


    }
}
