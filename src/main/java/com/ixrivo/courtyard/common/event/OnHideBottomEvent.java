/*
 * Immutable event with one boolean set at construction; true hides and false shows.
 */
package com.ixrivo.courtyard.common.event;

/**
 * 隐藏显示底部导航栏
 */

public class OnHideBottomEvent {
    private boolean hide;

    public OnHideBottomEvent(boolean hide) {
        this.hide = hide;
    }

    public boolean isHide() {
        return hide;
    }
}
