/*
 * Extends BaseResult with an ArrayList of IconBean as data, read and written through plain
 * accessors.
 */
package com.ixrivo.courtyard.module.message.bean;

import com.ixrivo.baselib.BaseResult;
import com.ixrivo.hmmylib.dao.IconBean;

import java.util.ArrayList;

public class IconSvgResult extends BaseResult {
    private ArrayList<IconBean> data;

    public ArrayList<IconBean> getData() {
        return data;
    }

    public void setData(ArrayList<IconBean> data) {
        this.data = data;
    }
}
