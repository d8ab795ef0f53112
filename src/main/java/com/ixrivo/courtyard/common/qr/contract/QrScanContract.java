/*
 * Declares the view/presenter contract for QR scanning. QrScanActivity implements View and
 * receives each outcome through a matching success or fail method. Presenter lists the calls the
 * view can make, such as parsing a type/code pair or fetching enterprise info.
 */
package com.ixrivo.courtyard.common.qr.contract;

import com.ixrivo.courtyard.base.BaseView;
import com.ixrivo.courtyard.common.qr.QrParseBean;
import com.ixrivo.courtyard.module.garden.GardenDeviceResult;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyInfoResult;

import java.util.HashMap;

public interface QrScanContract {
    interface View extends BaseView {
        void getDeviceSuccess(GardenDeviceResult garden);

        void getDeviceFail(String message);

        /**
         * The request map comes back with the result, so the view can read values such as
         * sessionId that it sent.
         */
        void getCompanyInfoSuccess(HashMap<String, Object> param, CompanyInfoResult result);

        void getCompanyInfoFail(String message);

        void parseQrSuccess(QrParseBean qr);

        void parseFail(String message);

        void joinGardenSuccess(String message);
    }

    interface Model {

    }

    interface Presenter {
        /**
         * type and code are the two- and three-character pieces taken from the scan text after
         * QR_BASE.
         */
        void parseCode(String type, String code);

        void getDeviceCode(HashMap<String, Object> map);

        void getEnterpriseInfo(HashMap<String, Object> map);

        void acceptCompanyInvite(HashMap<String, Object> map);

        void InsertDepMember(HashMap<String, Object> map);
    }
}
