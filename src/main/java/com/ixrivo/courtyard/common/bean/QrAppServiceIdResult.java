/*
 * Response wrapper whose data is a single app service with a code and a name, or null when absent.
 */
package com.ixrivo.courtyard.common.bean;

import com.ixrivo.baselib.BaseResult;

/**
 * 二维码对应的应用服务（AppserviceRpc/getByCode）
 */
public class QrAppServiceIdResult extends BaseResult {

    /**
     * A single object, unlike the list in the app-list result.
     */
    private Item data;

    public Item getData() {
        return data;
    }

    public static class Item {
        private String appServiceCode;
        private String appServiceName;

        public String getAppServiceCode() {
            return appServiceCode;
        }

        public String getAppServiceName() {
            return appServiceName;
        }
    }
}
