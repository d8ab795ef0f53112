/*
 * Response wrapper on BaseResult whose data holds a messageId; only data has a getter here.
 */
package com.ixrivo.courtyard.common.bean;

import com.ixrivo.baselib.BaseResult;

/**
 * ControlResult
 */

public class ControlResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String messageId;
    }
}
