/*
 * Keeps one AIUI agent running for the app, rebuilding it each time the config LiveData from
 * AIUIConfigCenter emits, and republishes agent events and the uid from connect events as
 * LiveData. The constructor's observer creates the agent on the first emission and schedules a
 * destroy-then-recreate on later ones. initAIUIAgent attaches mAIUIListener and may start
 * recording. sendMessage is the one path to the agent, used by the record helpers and the
 * listener, and it may send a wake-up command first depending on mCurrentState, which only the
 * listener updates. The recording and history-clear flags are shared across these paths.
 */
package com.ixrivo.voicelib.repository;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;
import com.ixrivo.voicelib.utils.DeviceUtils;
import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIConstant;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;
import com.iflytek.aiui.AIUISetting;

import java.util.Iterator;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AIUIWrapper {

    private static final String TAG = "AIUIWrapper";

    private AIUIConfigCenter mConfigManager;

    private AIUIAgent mAgent;

    private Context mContext;

    private boolean mPendingHistoryClear = false;

    /**
     * True between a start and a stop record sent through this class, so repeated start or stop
     * calls send nothing. initAIUIAgent and a recording error reset it to false.
     */
    private boolean mAudioRecording = false;

    /**
     * Copied from each config. When true, a new agent starts recording as soon as it is created,
     * and sendMessage never sends CMD_WAKEUP first.
     */
    private boolean isWakeUpEnable = false;

    private boolean isTranslationEnable = false;


    /**
     * Holds arg1 of the last EVENT_STATE event. sendMessage checks it against STATE_WORKING. Starts
     * at STATE_IDLE until such an event arrives.
     */
    private int mCurrentState = AIUIConstant.STATE_IDLE;

    /**
     * Every listener event, of any type, is published here before the switch handles it;
     * LiveData.setValue must run on the main thread.
     */
    private MutableLiveData<AIUIEvent> mLiveAIUIEvent = new MutableLiveData<>();
    private MutableLiveData<String> mLiveUID = new MutableLiveData<>();


    @Inject
    public AIUIWrapper(Context context, AIUIConfigCenter configManager, ScheduledExecutorService executorService) {
        mContext = context;
        mConfigManager = configManager;

        // The flags are copied before any agent work, so initAIUIAgent and sendMessage see the new
        // values.
        mConfigManager.getConfig().observeForever(config -> {

            isTranslationEnable = config.isTranslationEnable();
            isWakeUpEnable = config.isWakeUpEnable();

            if (mAgent != null) {
                // recreate the agent with the new runtime config
                executorService.schedule(() -> {
                    AIUIAgent agent = mAgent;
                    if (agent != null) {
                        // mAgent is cleared before destroy, so a sendMessage in the gap is dropped
                        // instead of reaching a destroyed agent; the local copy keeps the
                        // reference for destroy.
                        mAgent = null;
                        Log.d(TAG, "start Destroy AIUIAgent");
                        agent.destroy();
                    }
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG, "runtime config " + config.runtimeConfig());

                    // Uses the config captured by this emission, so each scheduled rebuild uses
                    // its own config.
                    initAIUIAgent(mContext, config.runtimeConfig());
                }, 300, TimeUnit.MILLISECONDS);
                // Returning here skips setting mPendingHistoryClear, so a rebuild by itself does
                // not request a history clear.
                return;
            }
            // A history clear is requested only when no agent existed yet. It is sent later, on
            // the EVENT_CONNECTED_TO_SERVER event.
            mPendingHistoryClear = true;
            initAIUIAgent(mContext, config.runtimeConfig());
        });
    }

    private void initAIUIAgent(Context context, JSONObject config) {
        // A new agent is not recording yet, so the flag is reset; a stale true would make
        // startRecordAudio below send nothing.
        mAudioRecording = false;
        AIUISetting.setSystemInfo("sn", DeviceUtils.getDeviceId(context));
        // mAgent must be assigned before startRecordAudio, because sendMessage drops messages
        // while mAgent is null.
        mAgent = AIUIAgent.createAgent(context, config.toString(), mAIUIListener);
        // This branch runs only with wake-up enabled, so sendMessage sends no CMD_WAKEUP before
        // the start record.
        if (isWakeUpEnable) {
            startRecordAudio();
        }
    }

    /**
     * Messages sent while mAgent is null, such as during a rebuild, are dropped without notice.
     */
    public void sendMessage(AIUIMessage message) {
        HLog.d("aiui wrapper sendMessage(:)-->>" + message);
        if (mAgent != null) {
            HLog.d("aiui wrapper sendMessage(1)-->>" );
            // Unless the state is STATE_WORKING or wake-up is enabled, a CMD_WAKEUP message goes
            // ahead of every message, including the record start and stop sent here.
            if (mCurrentState != AIUIConstant.STATE_WORKING && !isWakeUpEnable) {
                // Example: with mCurrentState at STATE_IDLE and wake-up off, stopRecordAudio leads
                // to two sends, CMD_WAKEUP and then CMD_STOP_RECORD.
                mAgent.sendMessage(new AIUIMessage(
                        AIUIConstant.CMD_WAKEUP, 0, 0, "", null));
            }
            mAgent.sendMessage(message);
        }
    }

    public void startRecordAudio() {
        if (!mAudioRecording) {
            // The start parameters are the stop parameters plus dwa=wpgs, giving
            // data_type=audio,sample_rate=16000,dwa=wpgs.
            StringBuilder builder = new StringBuilder();
            builder.append("data_type=audio,sample_rate=16000");
            builder.append(",dwa=wpgs");

            AIUIMessage startRecord = new AIUIMessage(
                    AIUIConstant.CMD_START_RECORD, 0, 0, builder.toString(), null);
            sendMessage(startRecord);
            mAudioRecording = true;
        }
    }

    public void stopRecordAudio() {
        if (mAudioRecording) {
            AIUIMessage stopRecord = new AIUIMessage(
                    AIUIConstant.CMD_STOP_RECORD, 0, 0,
                    "data_type=audio,sample_rate=16000", null);
            sendMessage(stopRecord);
            mAudioRecording = false;
        }
    }

    public LiveData<AIUIEvent> getLiveAIUIEvent() {
        return mLiveAIUIEvent;
    }

    public LiveData<String> getLiveUID() {
        return mLiveUID;
    }


    /**
     * Attached to each agent at creation; only error, state and connect events change fields here.
     */
    private AIUIListener mAIUIListener = event -> {

        mLiveAIUIEvent.setValue(event);

        switch (event.eventType) {
            case AIUIConstant.EVENT_ERROR: {
                if (event.arg1 == 20006) {
                    //录音失败时，重置录音状态
                    mAudioRecording = false;
                }
                break;
            }
            case AIUIConstant.EVENT_STATE:
                // The only place mCurrentState changes; a rebuild does not reset it.
                mCurrentState = event.arg1;
                break;
            case AIUIConstant.EVENT_CONNECTED_TO_SERVER: {
                // The flag is dropped after one clear, so later EVENT_CONNECTED_TO_SERVER events
                // only update the UID.
                if (mPendingHistoryClear) {
                    mPendingHistoryClear = false;
                    AIUIMessage clearHistory = new AIUIMessage(AIUIConstant.CMD_CLEAN_DIALOG_HISTORY, 0, 0, null, null);
                    sendMessage(clearHistory);
                }
                mLiveUID.setValue(event.data.getString("uid"));
                break;
            }
            default:
                break;
        }
    };


    /**
     * Deep-merges source into target; nested objects are merged recursively,
     * other non-null values from source overwrite those in target.
     *
     * @param source json patch
     * @param target original json, modified in place
     */
    private void merge(JSONObject source, JSONObject target) {
        try {
            Iterator<String> keys = source.keys();
            String key;
            Object sourceValue;
            Object targetValue;

            while (keys.hasNext()) {
                key = keys.next();
                // isNull is also true for JSONObject.NULL, so a null in the patch never removes or
                // clears a target value.
                if (source.isNull(key)) {
                    continue;
                }
                sourceValue = source.get(key);
                if (!target.has(key)) {
                    // new value for "key":
                    target.putOpt(key, sourceValue);
                }
                // existing value for "key" - recursively deep merge:
                targetValue = target.get(key);

                // Recursion happens only when both sides are objects; an array, or a value whose
                // type differs from the target's, replaces the target value whole.
                if (sourceValue instanceof JSONObject
                        && targetValue instanceof JSONObject) {

                    JSONObject targetChild = (JSONObject) targetValue;
                    merge((JSONObject) sourceValue, targetChild);

                } else {
                    target.putOpt(key, sourceValue);
                }
            }
        } catch (JSONException e) {
            // A JSONException ends the loop early and leaves target partly merged.
            e.printStackTrace();
        }
    }

}
