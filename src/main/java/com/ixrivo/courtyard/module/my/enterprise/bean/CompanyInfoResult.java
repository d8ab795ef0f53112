/*
 * BaseResult response holding one CompanyResult in data, which has no setter.
 */
package com.ixrivo.courtyard.module.my.enterprise.bean;

import com.ixrivo.baselib.BaseResult;

public class CompanyInfoResult extends BaseResult {
    private CompanyResult data;

    public CompanyResult getData() {
        return data;
    }
}
