/*
 * Extends BaseResult with a list of GardenResult as data, the same element type that
 * MessageAdapter displays.
 */
package com.ixrivo.courtyard.module.message.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

/**
 * ClassName:MessageBean<br>
 */
public class MessageBean extends BaseResult {

    private List<GardenResult> data;


    public List<GardenResult> getData() {
        return data;
    }

    public void setData(List<GardenResult> data) {
        this.data = data;
    }
}
