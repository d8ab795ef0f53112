// Stand-in for iFlytek AIUI (com.iflytek.aiui), not served by the registry: only the members this app calls; it talks to no server.
package com.iflytek.aiui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local AIUI agent without the speech cloud or microphone: it keeps the agent state machine
 * (ready after creation, working after a wake-up), reports recording start and stop, and
 * recognises nothing. All events go to the listener on the main thread.
 */
public final class AIUIAgent {

    private static final String TAG = "AIUIStandIn";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final AIUIListener mListener;
    private volatile boolean mDestroyed;
    private int mState = AIUIConstant.STATE_IDLE;
    private boolean mRecording;

    private AIUIAgent(AIUIListener listener) {
        mListener = listener;
    }

    /**
     * Creates the agent; the listener then gets EVENT_STATE with STATE_READY, or EVENT_ERROR when
     * the configuration is not JSON.
     */
    public static AIUIAgent createAgent(Context context, String params, AIUIListener listener) {
        final AIUIAgent agent = new AIUIAgent(listener);
        boolean valid;
        try {
            new JSONObject(params);
            valid = true;
        } catch (JSONException | NullPointerException e) {
            valid = false;
        }
        Log.d(TAG, "agent created, sn=" + AIUISetting.getSystemInfo("sn"));
        if (valid) {
            agent.post(new Runnable() {
                @Override
                public void run() {
                    agent.setState(AIUIConstant.STATE_READY);
                }
            });
        } else {
            agent.post(new Runnable() {
                @Override
                public void run() {
                    agent.emit(new AIUIEvent(AIUIConstant.EVENT_ERROR,
                            AIUIConstant.ERROR_INVALID_PARAMS, 0, "invalid agent params", null));
                }
            });
        }
        return agent;
    }

    /**
     * Handles the message on the main thread, after the events already queued.
     */
    public void sendMessage(final AIUIMessage message) {
        if (message == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                handle(message);
            }
        });
    }

    /**
     * Stops the agent; no event is delivered afterwards.
     */
    public void destroy() {
        mDestroyed = true;
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void handle(AIUIMessage message) {
        switch (message.msgType) {
            case AIUIConstant.CMD_WAKEUP:
                if (mState == AIUIConstant.STATE_READY) {
                    setState(AIUIConstant.STATE_WORKING);
                }
                break;
            case AIUIConstant.CMD_START_RECORD:
                if (!mRecording) {
                    mRecording = true;
                    emit(new AIUIEvent(AIUIConstant.EVENT_START_RECORD, 0, 0, "", null));
                }
                break;
            case AIUIConstant.CMD_STOP_RECORD:
                // No audio is captured, so there is never a result to report.
                if (mRecording) {
                    mRecording = false;
                    emit(new AIUIEvent(AIUIConstant.EVENT_STOP_RECORD, 0, 0, "", null));
                }
                break;
            case AIUIConstant.CMD_CLEAN_DIALOG_HISTORY:
                // There is no dialog history without the cloud.
                break;
            default:
                Log.d(TAG, "message not handled by the stand-in: " + message);
                break;
        }
    }

    private void setState(int state) {
        mState = state;
        emit(new AIUIEvent(AIUIConstant.EVENT_STATE, state, 0, "", null));
    }

    private void emit(AIUIEvent event) {
        if (!mDestroyed && mListener != null) {
            mListener.onEvent(event);
        }
    }

    private void post(Runnable runnable) {
        if (!mDestroyed) {
            mMainHandler.post(runnable);
        }
    }
}
