/*
 * BaseResult response holding a list of CompanyResult entries in data, which is null until set.
 */
package com.ixrivo.courtyard.module.my.enterprise.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

public class EnterpriseListResult extends BaseResult {


    private List<CompanyResult> data;

    public List<CompanyResult> getData() {
        return data;
    }

    public void setData(List<CompanyResult> data) {
        this.data = data;
    }


}
