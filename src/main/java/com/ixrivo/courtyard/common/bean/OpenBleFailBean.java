/*
 * Carries one integer error code, set once by the constructor; the class has no getter.
 */
package com.ixrivo.courtyard.common.bean;

/**
 * OpenBleFailBean
 */

public class OpenBleFailBean {
    private int errorCode;

    public OpenBleFailBean(int errorCode) {
        this.errorCode = errorCode;
    }
}
