/*
 * Query condition holding only the company id, fixed at construction.
 */
package com.ixrivo.courtyard.module.my.enterprise.model;

/**
 * 分页查询的条件：企业 id
 */
public class ParamBean {
    private int companyId;

    public ParamBean(int companyId) {
        this.companyId = companyId;
    }
}
