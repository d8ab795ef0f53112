/*
 * Wraps one WebShareBean in a field set by the constructor and exposed through a getter.
 */
package com.ixrivo.courtyard.common.event;

/**
 * 分享界面
 */

public class OnShareEvent {
    private WebShareBean webShareBean;

    public OnShareEvent(WebShareBean webShareBean) {
        this.webShareBean = webShareBean;
    }

    public WebShareBean getWebShareBean() {
        return webShareBean;
    }
}
