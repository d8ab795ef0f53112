/*
 * Carries one integer result code, fixed at construction and read-only afterwards.
 */
package com.ixrivo.courtyard.common.event;

public class OnFetchUserInfoEvent {
    private int resultCode;

    public OnFetchUserInfoEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
