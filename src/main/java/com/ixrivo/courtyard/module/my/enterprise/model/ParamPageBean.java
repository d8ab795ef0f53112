/*
 * Paging request with setters only. It wraps a ParamBean with page number and size; unset ints
 * stay 0 and param stays null.
 */
package com.ixrivo.courtyard.module.my.enterprise.model;

/**
 * 分页请求：条件、页码、每页条数
 */
public class ParamPageBean {
    private ParamBean param;
    private int pageNum;
    private int pageSize;

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
