/*
 * Event with one login flag, fixed at construction and read through isLogin.
 */
package com.ixrivo.courtyard.common.event;

/**
 * 登录 / 退出登录（粘性事件）
 */
public class OnLoginEvent {
    private boolean login;

    /**
     * true 为登录成功，false 为退出登录
     */
    public OnLoginEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
