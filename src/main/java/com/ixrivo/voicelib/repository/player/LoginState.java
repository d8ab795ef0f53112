/*
 * Mutable holder for the next account step the player needs. The constructor and setter accept any
 * int, so callers must keep to the three constants below.
 */
package com.ixrivo.voicelib.repository.player;

/**
 * 音乐账号需要的下一步操作：登录、支付或无。界面处理后重置为 NO_ACTION。
 */
public class LoginState {
    public static final int NO_ACTION = 0;
    public static final int TO_LOGIN = 1;
    public static final int TO_PAY = 2;

    private int mAction;

    public LoginState(int action) {
        mAction = action;
    }

    public int getAction() {
        return mAction;
    }

    public void setAction(int action) {
        mAction = action;
    }
}
