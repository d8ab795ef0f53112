/*
 * Wraps one SimpleLocateBean. Depending on which constructor built it, that bean holds either
 * coordinates and an address or an error code and message.
 */
package com.ixrivo.courtyard.common.event;

import com.ixrivo.courtyard.common.bean.SimpleLocateBean;

/**
 * 网页定位结果返回事件
 */

public class OnWebLocateResultEvent {
    private SimpleLocateBean location;

    public OnWebLocateResultEvent(SimpleLocateBean location) {
        this.location = location;
    }

    public SimpleLocateBean getLocation() {
        return location;
    }
}
