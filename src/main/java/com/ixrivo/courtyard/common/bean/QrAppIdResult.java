/*
 * Response wrapper whose data is a list of apps, each with a code, a name and a note.
 */
package com.ixrivo.courtyard.common.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

/**
 * 二维码所属应用列表（AppServer/getAllList）
 */
public class QrAppIdResult extends BaseResult {

    /**
     * null, not an empty list, when the response has no data field.
     */
    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public static class Item {
        private String appCode;
        private String appName;
        private String note;

        public String getAppCode() {
            return appCode;
        }

        public String getAppName() {
            return appName;
        }

        public String getNote() {
            return note;
        }
    }
}
