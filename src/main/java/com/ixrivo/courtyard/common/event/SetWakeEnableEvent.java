/*
 * Immutable event carrying one boolean, enable, fixed at construction and read through isEnable.
 */
package com.ixrivo.courtyard.common.event;

/**
 * SetWakeEnableEvent
 */

public class SetWakeEnableEvent {
    private boolean enable;

    public SetWakeEnableEvent(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
