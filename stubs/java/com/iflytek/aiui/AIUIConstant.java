// Stand-in for iFlytek AIUI (com.iflytek.aiui), not served by the registry: only the members this app calls; it talks to no server.
package com.iflytek.aiui;

/**
 * Message and event numbers of the AIUI protocol that this stand-in answers.
 */
public final class AIUIConstant {

    public static final int EVENT_RESULT = 1;
    public static final int EVENT_ERROR = 2;
    public static final int EVENT_STATE = 3;
    public static final int EVENT_WAKEUP = 4;
    public static final int EVENT_SLEEP = 5;
    public static final int EVENT_VAD = 6;
    public static final int EVENT_START_RECORD = 11;
    public static final int EVENT_STOP_RECORD = 12;
    public static final int EVENT_CONNECTED_TO_SERVER = 13;
    public static final int EVENT_TTS = 15;

    /** arg1 of EVENT_VAD: speech began, volume (arg2 0..30), speech ended, no speech at all. */
    public static final int VAD_BOS = 0;
    public static final int VAD_VOL = 1;
    public static final int VAD_EOS = 2;
    public static final int VAD_BOS_TIMEOUT = 3;

    /** arg1 of CMD_TTS. */
    public static final int START = 1;
    public static final int PAUSE = 2;
    public static final int RESUME = 3;
    public static final int CANCEL = 4;

    /** arg1 of EVENT_TTS (progress: arg2 percent). */
    public static final int TTS_SPEAK_BEGIN = 1;
    public static final int TTS_SPEAK_PAUSED = 2;
    public static final int TTS_SPEAK_RESUMED = 3;
    public static final int TTS_SPEAK_PROGRESS = 4;
    public static final int TTS_SPEAK_COMPLETED = 5;

    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_WORKING = 3;

    public static final int CMD_WRITE = 2;
    public static final int CMD_WAKEUP = 7;
    public static final int CMD_SET_PARAMS = 10;
    public static final int CMD_CLEAN_DIALOG_HISTORY = 21;
    public static final int CMD_START_RECORD = 22;
    public static final int CMD_STOP_RECORD = 23;
    public static final int CMD_TTS = 27;

    /** Error code: the agent configuration is not valid JSON. */
    public static final int ERROR_INVALID_PARAMS = 10106;

    private AIUIConstant() {
    }
}
