// Stand-in for iFlytek AIUI (com.iflytek.aiui), not served by the registry: only the members this app calls; it talks to no server.
package com.iflytek.aiui;

/**
 * Message and event numbers of the AIUI protocol that this stand-in answers.
 */
public final class AIUIConstant {

    public static final int EVENT_ERROR = 2;
    public static final int EVENT_STATE = 3;
    public static final int EVENT_START_RECORD = 11;
    public static final int EVENT_STOP_RECORD = 12;
    public static final int EVENT_CONNECTED_TO_SERVER = 13;

    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_WORKING = 3;

    public static final int CMD_WAKEUP = 7;
    public static final int CMD_CLEAN_DIALOG_HISTORY = 21;
    public static final int CMD_START_RECORD = 22;
    public static final int CMD_STOP_RECORD = 23;

    /** Error code: the agent configuration is not valid JSON. */
    public static final int ERROR_INVALID_PARAMS = 10106;

    private AIUIConstant() {
    }
}
