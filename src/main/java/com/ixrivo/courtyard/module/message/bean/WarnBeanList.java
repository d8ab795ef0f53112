/*
 * Extends BaseResult with a list of WarnBean as data, the element type that WarnMessageAdapter
 * binds.
 */
package com.ixrivo.courtyard.module.message.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

/**
 * ClassName:WarnBeanList<br>
 */
public class WarnBeanList extends BaseResult {

    private List<WarnBean> data;

    public List<WarnBean> getData() {
        return data;
    }

    public void setData(List<WarnBean> data) {
        this.data = data;
    }
}
