/*
 * Carries the equipment list response: BaseResult supplies the result code and message, and data
 * holds the records handed to the view.
 */
package com.ixrivo.courtyard.module.my.networkequipment.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

public class NetworkEquipListResult extends BaseResult {

    private List<NetworkEquipBean> data;

    public List<NetworkEquipBean> getData() {
        return data;
    }

    public void setData(List<NetworkEquipBean> data) {
        this.data = data;
    }
}
