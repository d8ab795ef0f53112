/*
 * Extends BaseResult with a data list of GardenAlarmBean, read and written through plain
 * accessors.
 */
package com.ixrivo.courtyard.module.message.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

public class GardenAlarmResult extends BaseResult {
    private List<GardenAlarmBean> data;

    public List<GardenAlarmBean> getData() {
        return data;
    }

    public void setData(List<GardenAlarmBean> data) {
        this.data = data;
    }
}
