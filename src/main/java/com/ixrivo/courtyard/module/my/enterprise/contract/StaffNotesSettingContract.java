/*
 * Contract for setting a staff member's remark in a company. The presenter sends member id,
 * company id and remark, and the view gets a success message.
 */
package com.ixrivo.courtyard.module.my.enterprise.contract;

import com.ixrivo.courtyard.base.BaseView;

public interface StaffNotesSettingContract {

    interface View extends BaseView {

        void setNotesSuccess(String mes);


    }

    interface Presenter {

        /**
         * 设置备注
         */
        void setNotesRequest(int memberId, int companyId, String remark);
    }

    interface Model {


    }
}
