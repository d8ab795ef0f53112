package com.ixrivo.courtyard.module.my.enterprise.model;

/**
 * 分页参数：{pageNum, pageSize}（wrapped by PageParamBean as {"pageBean":…}).
 * Minimal, for MessageFragment; the enterprise screens ("companies") add their param.
 */
public class ParamPageBean {

    private int pageNum;
    private int pageSize;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
