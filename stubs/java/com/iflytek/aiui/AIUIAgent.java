// Stand-in for iFlytek AIUI (com.iflytek.aiui), not served by the registry: only the members this app calls; it talks to no server.
package com.iflytek.aiui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Local AIUI agent without the speech cloud: it keeps the agent state machine (ready after
 * creation, working after a wake-up), connects with a uid made from the device serial number,
 * records from {@link AIUIMicrophone}, and answers text written to it or heard in a recording
 * with a recognition (iat) and a semantic (nlp) result from {@link AIUISemantic}. In wake-up mode
 * ("speech":{"wakeup_mode":"ivw"}) it listens for the wake word while recording and handles each
 * utterance after it; translation requests use the pair in "translation":{"from","to"} (config or CMD_SET_PARAMS). CMD_TTS "speaks" the text (logged under AIUIStandIn) with the TTS events.
 * All events go to the listener on the main thread.
 */
public final class AIUIAgent {

    private static final String TAG = "AIUIStandIn";
    private static final String WAKE_WORD = "小苗小苗";
    /** Speaking time per character, as a TTS engine reads at about four characters a second. */
    private static final long TTS_MS_PER_CHAR = 250;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final AIUIListener mListener;
    private volatile boolean mDestroyed;
    private int mState = AIUIConstant.STATE_IDLE;
    private boolean mRecording;
    private boolean mWakeupMode;
    private long mInteractTimeout = 60000;
    private String mTransFrom = "cn";
    private String mTransTo = "en";
    private final StringBuilder mHeard = new StringBuilder();
    private int mSid;
    private String mTtsText;
    private int mTtsSpoken;
    private final Runnable mTtsTick = this::ttsTick;
    private final Runnable mSleep = () -> {
        if (mState == AIUIConstant.STATE_WORKING) {
            setState(AIUIConstant.STATE_READY);
            emit(new AIUIEvent(AIUIConstant.EVENT_SLEEP, 0, 0, "", null));
        }
    };

    private AIUIAgent(AIUIListener listener) {
        mListener = listener;
    }

    /**
     * Creates the agent; the listener then gets EVENT_STATE with STATE_READY and
     * EVENT_CONNECTED_TO_SERVER with the "uid", or EVENT_ERROR when the configuration is not JSON.
     */
    public static AIUIAgent createAgent(Context context, String params, AIUIListener listener) {
        final AIUIAgent agent = new AIUIAgent(listener);
        JSONObject config;
        try {
            config = new JSONObject(params);
        } catch (JSONException | NullPointerException e) {
            config = null;
        }
        final String sn = AIUISetting.getSystemInfo("sn");
        Log.d(TAG, "agent created, sn=" + sn);
        if (config != null) {
            JSONObject speech = config.optJSONObject("speech");
            agent.mWakeupMode = speech != null && "ivw".equals(speech.optString("wakeup_mode"));
            JSONObject interact = config.optJSONObject("interact");
            if (interact != null) {
                agent.mInteractTimeout = interact.optLong("interact_timeout", agent.mInteractTimeout);
            }
            JSONObject translation = config.optJSONObject("translation");
            if (translation != null) {
                agent.mTransFrom = translation.optString("from", agent.mTransFrom);
                agent.mTransTo = translation.optString("to", agent.mTransTo);
            }
            JSONObject login = config.optJSONObject("login");
            final String appid = login == null ? "" : login.optString("appid");
            AIUIMicrophone.attach(agent);
            agent.post(() -> {
                agent.setState(AIUIConstant.STATE_READY);
                Bundle data = new Bundle();
                data.putString("uid", "d" + Long.toString((appid + "/" + sn).hashCode() & 0xffffffffL, 36));
                agent.emit(new AIUIEvent(AIUIConstant.EVENT_CONNECTED_TO_SERVER, 0, 0, "", data));
            });
        } else {
            agent.post(() -> agent.emit(new AIUIEvent(AIUIConstant.EVENT_ERROR,
                    AIUIConstant.ERROR_INVALID_PARAMS, 0, "invalid agent params", null)));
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
        post(() -> handle(message));
    }

    /**
     * Stops the agent; no event is delivered afterwards.
     */
    public void destroy() {
        mDestroyed = true;
        AIUIMicrophone.detach(this);
        mMainHandler.removeCallbacksAndMessages(null);
    }

    /** Something was said near the device. */
    void onMicrophone(String text) {
        post(() -> listen(text));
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
                    mHeard.setLength(0);
                    emit(new AIUIEvent(AIUIConstant.EVENT_START_RECORD, 0, 0, "", null));
                }
                break;
            case AIUIConstant.CMD_STOP_RECORD:
                if (mRecording) {
                    mRecording = false;
                    emit(new AIUIEvent(AIUIConstant.EVENT_STOP_RECORD, 0, 0, "", null));
                    if (!mWakeupMode) {
                        String text = mHeard.toString().trim();
                        mHeard.setLength(0);
                        if (text.isEmpty()) {
                            // The recording ended without any speech.
                            emit(new AIUIEvent(AIUIConstant.EVENT_VAD, AIUIConstant.VAD_BOS_TIMEOUT, 0, "", null));
                        } else {
                            speech(text);
                        }
                    }
                }
                break;
            case AIUIConstant.CMD_WRITE:
                if (message.params != null && message.params.contains("data_type=text") && message.data != null) {
                    answer(new String(message.data, StandardCharsets.UTF_8));
                }
                break;
            case AIUIConstant.CMD_TTS:
                tts(message);
                break;
            case AIUIConstant.CMD_SET_PARAMS:
                try {
                    JSONObject translation = new JSONObject(message.params).optJSONObject("translation");
                    if (translation != null) {
                        mTransFrom = translation.optString("from", mTransFrom);
                        mTransTo = translation.optString("to", mTransTo);
                    }
                } catch (JSONException e) {
                    emit(new AIUIEvent(AIUIConstant.EVENT_ERROR, AIUIConstant.ERROR_INVALID_PARAMS, 0, "invalid params", null));
                }
                break;
            case AIUIConstant.CMD_CLEAN_DIALOG_HISTORY:
                // The semantics here keep no dialog history.
                break;
            default:
                Log.d(TAG, "message not handled by the stand-in: " + message);
                break;
        }
    }

    /** What the microphone heard: kept until the recording ends, or in wake-up mode handled at once. */
    private void listen(String text) {
        if (!mRecording) {
            return;
        }
        if (!mWakeupMode) {
            mHeard.append(text);
            return;
        }
        if (mState != AIUIConstant.STATE_WORKING) {
            int at = text.indexOf(WAKE_WORD);
            if (at < 0) {
                return;
            }
            setState(AIUIConstant.STATE_WORKING);
            emit(new AIUIEvent(AIUIConstant.EVENT_WAKEUP, 0, 0, "{\"angle\":0}", null));
            text = text.substring(at + WAKE_WORD.length()).replaceFirst("^[，,。\\s]+", "");
        }
        if (!text.trim().isEmpty()) {
            speech(text.trim());
        }
        mMainHandler.removeCallbacks(mSleep);
        mMainHandler.postDelayed(mSleep, mInteractTimeout);
    }

    /** Speech detected: begin, volume by loudness of the words, end, then the results. */
    private void speech(String text) {
        emit(new AIUIEvent(AIUIConstant.EVENT_VAD, AIUIConstant.VAD_BOS, 0, "", null));
        for (int i = 0; i < text.length(); i++) {
            emit(new AIUIEvent(AIUIConstant.EVENT_VAD, AIUIConstant.VAD_VOL, 10 + (text.charAt(i) % 20), "", null));
        }
        emit(new AIUIEvent(AIUIConstant.EVENT_VAD, AIUIConstant.VAD_EOS, 0, "", null));
        answer(text);
    }

    /** The recognition result, then the semantic result of the same text. */
    private void answer(String text) {
        String sid = "stand-in-" + (++mSid);
        try {
            JSONObject iat = new JSONObject().put("text", new JSONObject()
                    .put("sn", 1).put("ls", true)
                    .put("ws", new JSONArray().put(new JSONObject()
                            .put("cw", new JSONArray().put(new JSONObject().put("w", text))))));
            result("iat", sid, iat);
            result("nlp", sid, AIUISemantic.understand(text, sid, mTransFrom, mTransTo));
        } catch (JSONException e) {
            emit(new AIUIEvent(AIUIConstant.EVENT_ERROR, 10001, 0, e.getMessage(), null));
        }
    }

    /**
     * EVENT_RESULT: info {"data":[{"params":{"sub":…},"content":[{"cnt_id":"0"}]}]}, the result
     * JSON as UTF-8 bytes in data under the cnt_id.
     */
    private void result(String sub, String sid, JSONObject content) throws JSONException {
        JSONObject info = new JSONObject().put("data", new JSONArray().put(new JSONObject()
                .put("params", new JSONObject().put("sub", sub).put("sid", sid))
                .put("content", new JSONArray().put(new JSONObject()
                        .put("dte", "utf8").put("dtf", "json").put("cnt_id", "0")))));
        Bundle data = new Bundle();
        data.putByteArray("0", content.toString().getBytes(StandardCharsets.UTF_8));
        emit(new AIUIEvent(AIUIConstant.EVENT_RESULT, 0, 0, info.toString(), data));
    }

    /** CMD_TTS: START (text in data), PAUSE, RESUME, CANCEL. */
    private void tts(AIUIMessage message) {
        switch (message.arg1) {
            case AIUIConstant.START:
                mMainHandler.removeCallbacks(mTtsTick);
                mTtsText = message.data == null ? "" : new String(message.data, StandardCharsets.UTF_8);
                mTtsSpoken = 0;
                Log.i(TAG, "speaking: " + mTtsText);
                emit(new AIUIEvent(AIUIConstant.EVENT_TTS, AIUIConstant.TTS_SPEAK_BEGIN, 0, "", null));
                mMainHandler.postDelayed(mTtsTick, TTS_MS_PER_CHAR);
                break;
            case AIUIConstant.PAUSE:
                if (mTtsText != null) {
                    mMainHandler.removeCallbacks(mTtsTick);
                    emit(new AIUIEvent(AIUIConstant.EVENT_TTS, AIUIConstant.TTS_SPEAK_PAUSED, 0, "", null));
                }
                break;
            case AIUIConstant.RESUME:
                if (mTtsText != null) {
                    emit(new AIUIEvent(AIUIConstant.EVENT_TTS, AIUIConstant.TTS_SPEAK_RESUMED, 0, "", null));
                    mMainHandler.postDelayed(mTtsTick, TTS_MS_PER_CHAR);
                }
                break;
            case AIUIConstant.CANCEL:
                mMainHandler.removeCallbacks(mTtsTick);
                mTtsText = null;
                break;
            default:
                break;
        }
    }

    private void ttsTick() {
        if (mTtsText == null) {
            return;
        }
        mTtsSpoken++;
        int total = Math.max(1, mTtsText.length());
        emit(new AIUIEvent(AIUIConstant.EVENT_TTS, AIUIConstant.TTS_SPEAK_PROGRESS,
                Math.min(100, mTtsSpoken * 100 / total), "", null));
        if (mTtsSpoken >= total) {
            mTtsText = null;
            emit(new AIUIEvent(AIUIConstant.EVENT_TTS, AIUIConstant.TTS_SPEAK_COMPLETED, 0, "", null));
        } else {
            mMainHandler.postDelayed(mTtsTick, TTS_MS_PER_CHAR);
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
