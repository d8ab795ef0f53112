/*
 * Extends BaseResult with a single GardenResult as data, which has a getter only.
 */
package com.ixrivo.courtyard.module.message.bean;

import com.ixrivo.baselib.BaseResult;

/**
 * ClassName:GardenDetailResult<br>
 */
public class GardenDetailResult extends BaseResult {

    private GardenResult data;

    public GardenResult getData() {
        return data;
    }

}
