/*
 * Declares the equipment list screen's view callbacks: the presenter reports list results to
 * getNetEquipmentListSuccess with the records, or to getNetEquipmentListFail with a message.
 */
package com.ixrivo.courtyard.module.my.networkequipment.contract;

import com.ixrivo.courtyard.base.BaseView;
import com.ixrivo.courtyard.module.my.networkequipment.bean.NetworkEquipBean;

import java.util.List;

public interface NetworkEquipmentContract {
    interface Model {
    }

    interface View extends BaseView {
        void getNetEquipmentListSuccess(List<NetworkEquipBean> list);

        void getNetEquipmentListFail(String message);
    }

    interface Presenter {

    }

}
