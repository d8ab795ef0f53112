/*
 * Holds a success flag and a message, both fixed by the constructor, with no getters.
 */
package com.ixrivo.courtyard.common.event;

public class OnInitRecordResEvent {
    private boolean success;
    private String msg;

    public OnInitRecordResEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }
}
