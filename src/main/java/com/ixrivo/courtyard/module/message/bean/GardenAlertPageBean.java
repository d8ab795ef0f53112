/*
 * Request body with setters only, so its fields exist to be sent. pageNum and pageSize stay 0 and
 * param stays null if unset.
 */
package com.ixrivo.courtyard.module.message.bean;

/**
 * 预警记录分页参数：{pageNum, pageSize, param:{object_id}}
 */
public class GardenAlertPageBean {

    private int pageNum;
    private int pageSize;
    private GardenParaBean param;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParam(GardenParaBean param) {
        this.param = param;
    }
}
