// Stand-in for iFlytek AIUI (com.iflytek.aiui), not served by the registry: only the members this app calls; it talks to no server.
package com.iflytek.aiui;

import android.os.Bundle;

/**
 * One event from the agent; see AIUIConstant for the types.
 */
public class AIUIEvent {

    public int eventType;
    public int arg1;
    public int arg2;
    public String info;
    /**
     * Never null; empty when the event carries no data.
     */
    public Bundle data;

    public AIUIEvent(int eventType, int arg1, int arg2, String info, Bundle data) {
        this.eventType = eventType;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.info = info;
        this.data = data != null ? data : new Bundle();
    }
}
