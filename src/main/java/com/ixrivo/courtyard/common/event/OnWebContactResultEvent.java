/*
 * Carries one WebContactBean result, set in the constructor and read through its getter. Whatever
 * the poster passes, including null, reaches the receiver unchanged.
 */
package com.ixrivo.courtyard.common.event;

import com.ixrivo.courtyard.common.bean.WebContactBean;

/**
 * 返回联系人结果
 */

public class OnWebContactResultEvent {
    private WebContactBean contactBean;

    public OnWebContactResultEvent(WebContactBean contactBean) {
        this.contactBean = contactBean;
    }

    public WebContactBean getContactBean() {
        return contactBean;
    }
}
