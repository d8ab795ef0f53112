/*
 * Contract for the enterprise list screen. The view receives the company list, a failure message,
 * or the index of a chosen company; the presenter declares no methods.
 */
package com.ixrivo.courtyard.module.my.enterprise.contract;

import com.ixrivo.courtyard.base.BaseView;
import com.ixrivo.hmmylib.bean.CompanyKeyBean;

import java.util.List;

/**
 * 我的企业Contract
 */
public interface EnterpriseContract {

    interface View extends BaseView {
        void getEnterpriseListRequestSuccess(List<CompanyKeyBean> list);
        void getEnterpriseListRequestFail(String msg);
        void chooseCompanyActionSuccess(int position);
    }

    interface Presenter {

    }

    interface Model {


    }
}
