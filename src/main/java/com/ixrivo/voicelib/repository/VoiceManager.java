/*
 * Turns the AIUI event stream into UI state and chat messages, and drives recording, speech output
 * and music. The constructor observes the wrapper's event LiveData forever, so onAIUIEvent runs on
 * the main thread, where setValue is allowed. Wake, sleep and VAD events update the wake, volume
 * and active-interaction LiveData. Result events go to onResult, which adds user and answer
 * messages to ChatRepo, speaks answers and hands musicX intents to the player. The speak and
 * screen lifecycle methods read the current wake-up setting to decide whether recording keeps
 * running.
 */
package com.ixrivo.voicelib.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.iflytek.aiui.AIUIEvent;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.voicelib.repository.chat.ChatRepo;
import com.ixrivo.voicelib.repository.chat.RawMessage;
import com.ixrivo.voicelib.repository.config.AIUIConfig;
import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;
import com.ixrivo.voicelib.repository.player.AIUIPlayerWrapper;

import java.nio.charset.StandardCharsets;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音交互：把 AIUI 事件转换为唤醒、音量、是否在说话等状态，并控制录音与播报。
 */
@Singleton
public class VoiceManager {
    /**
     * These codes are compared with AIUIEvent.eventType in onAIUIEvent, and any other type falls
     * to the default branch and is ignored.
     */
    private static final int EVENT_RESULT = 1;
    private static final int EVENT_WAKEUP = 4;
    private static final int EVENT_SLEEP = 5;
    private static final int EVENT_VAD = 6;

    /**
     * These sub-codes of a VAD event arrive in event.arg1; for VAD_VOL the volume level itself is
     * carried in arg2.
     */
    private static final int VAD_BOS = 0;
    private static final int VAD_VOL = 1;
    private static final int VAD_EOS = 2;
    private static final int VAD_BOS_TIMEOUT = 3;

    private final Context mContext;
    private final AIUIWrapper mAIUIWrapper;
    private final ChatRepo mChatRepo;
    private final AIUIConfigCenter mConfigCenter;
    private final TTSManager mTTSManager;
    private final AIUIPlayerWrapper mPlayer;

    /**
     * This is derived from the config LiveData, so it follows every config that AIUIConfigCenter
     * publishes, but it is only recomputed while it has an active observer.
     */
    private final LiveData<Boolean> mWakeUpEnable;
    private final MutableLiveData<Boolean> mWakeUp = new MutableLiveData<>();
    private final MutableLiveData<Integer> mVolume = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mActiveInteract = new MutableLiveData<>();
    // 用户说完的时间，用于计算回答耗时
    private long mSpeechEnd;

    @Inject
    public VoiceManager(Context context, AIUIWrapper wrapper, ChatRepo chatRepo,
                        AIUIConfigCenter configCenter, TTSManager ttsManager,
                        AIUIPlayerWrapper playerWrapper) {
        mContext = context;
        mAIUIWrapper = wrapper;
        mChatRepo = chatRepo;
        mConfigCenter = configCenter;
        mTTSManager = ttsManager;
        mPlayer = playerWrapper;
        mWakeUpEnable = Transformations.map(mConfigCenter.getConfig(), AIUIConfig::isWakeUpEnable);
        // The observer has no lifecycle owner, so it stays registered for as long as the wrapper's
        // LiveData exists.
        mAIUIWrapper.getLiveAIUIEvent().observeForever(this::onAIUIEvent);
    }

    private void onAIUIEvent(AIUIEvent event) {
        // A null event carries nothing to dispatch.
        if (event == null) {
            return;
        }
        switch (event.eventType) {
            case EVENT_RESULT:
                onResult(event);
                break;
            case EVENT_WAKEUP:
                // 唤醒后暂停音乐，便于听清用户说话
                mPlayer.pause();
                mWakeUp.setValue(true);
                break;
            case EVENT_SLEEP:
                mWakeUp.setValue(false);
                break;
            case EVENT_VAD:
                if (event.arg1 == VAD_EOS) {
                    // Only the time is kept here; onResult subtracts it from the answer's arrival
                    // time to fill responseTime.
                    mSpeechEnd = System.currentTimeMillis();
                } else if (event.arg1 == VAD_BOS) {
                    mActiveInteract.setValue(true);
                } else if (event.arg1 == VAD_VOL) {
                    mVolume.setValue(event.arg2);
                } else if (event.arg1 == VAD_BOS_TIMEOUT) {
                    // 开始录音后一直没有说话
                    mActiveInteract.setValue(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 识别结果（iat）作为用户消息，语义结果（nlp）的回答作为 AIUI 消息并播报；音乐结果交给播放器
     */
    private void onResult(AIUIEvent event) {
        try {
            // event.info is JSON whose data[0] gives the result kind in params.sub and, in
            // content[0].cnt_id, the key of the payload bytes in event.data. Any missing field
            // throws JSONException, which is caught at the end.
            JSONObject data = new JSONObject(event.info).getJSONArray("data").getJSONObject(0);
            String sub = data.getJSONObject("params").optString("sub");
            String cntId = data.getJSONArray("content").getJSONObject(0).getString("cnt_id");
            byte[] bytes = event.data.getByteArray(cntId);
            // When no payload is stored under that key, there is nothing to parse.
            if (bytes == null) {
                return;
            }
            JSONObject content = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            if ("iat".equals(sub)) {
                // iat text arrives as ws words, and each word has cw candidates; only the first
                // candidate's w is joined. For example, ws [{cw:[{w:"hel"}]},{cw:[{w:"lo"}]}]
                // gives "hello".
                StringBuilder text = new StringBuilder();
                JSONArray words = content.getJSONObject("text").getJSONArray("ws");
                for (int i = 0; i < words.length(); i++) {
                    text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).optString("w"));
                }
                // A recognition that joins to an empty string adds no message.
                if (text.length() > 0) {
                    mChatRepo.addMessage(new RawMessage(RawMessage.FromType.USER, RawMessage.MsgType.TEXT, text.toString()));
                }
            } else if ("nlp".equals(sub)) {
                JSONObject intent = content.optJSONObject("intent");
                JSONObject answer = intent == null ? null : intent.optJSONObject("answer");
                // Past this check intent is non-null, because a null intent makes answer null and
                // returns here.
                if (answer == null || answer.optString("text").isEmpty()) {
                    return;
                }
                RawMessage message = new RawMessage(RawMessage.FromType.AIUI, RawMessage.MsgType.TEXT, answer.optString("text"));
                // mSpeechEnd stays 0 until the first end of speech, so an earlier answer keeps the
                // default responseTime. For example, speech ending at 10000 ms and the answer
                // arriving at 11200 ms gives 1200.
                if (mSpeechEnd > 0) {
                    message.responseTime = System.currentTimeMillis() - mSpeechEnd;
                }
                mChatRepo.addMessage(message);
                // The answer is spoken for music results too, and afterwards the whole intent goes
                // to the player as its semantic result.
                mTTSManager.startTTS(message.getContent());
                // play returns false when no item in data.result can be handled; in that case a
                // text notice is added instead of playing.
                if ("musicX".equals(intent.optString("service")) && !mPlayer.play(intent)) {
                    mChatRepo.addMessage(new RawMessage(RawMessage.FromType.AIUI, RawMessage.MsgType.TEXT, "没有找到可以播放的歌曲"));
                }
            }
        } catch (JSONException e) {
            // A malformed result is only logged, so no message is added and nothing is spoken.
            HLog.e("aiui result " + e.getMessage());
        }
    }


    private boolean wakeUpEnabled() {
        // This reads the config value at this moment; when no config exists yet, wake-up counts as
        // off.
        AIUIConfig config = mConfigCenter.getConfig().getValue();
        return config != null && config.isWakeUpEnable();
    }

    public LiveData<Boolean> isWakeUpEnable() {
        return mWakeUpEnable;
    }

    public LiveData<Boolean> wakeUp() {
        return mWakeUp;
    }

    public LiveData<Integer> volume() {
        return mVolume;
    }

    public LiveData<Boolean> isActiveInteract() {
        return mActiveInteract;
    }

    /**
     * 网页端修改了唤醒设置后调用，配置变化时 AIUIWrapper 会重建代理
     */
    public void syncLastSetting() {
        // A new config is published only when a switch changed, and that in turn updates
        // mWakeUpEnable.
        mConfigCenter.syncUserPreference();
    }

    /**
     * 开始说话：打断播报与音乐，开始录音（重复调用只发一次）
     */
    public void startSpeak() {
        // Speech output and music are stopped before recording starts.
        mTTSManager.stopTTS();
        mPlayer.pause();
        mAIUIWrapper.startRecordAudio();
    }

    /**
     * 结束说话；唤醒模式下录音用于监听唤醒词，保持不停
     */
    public void endSpeak() {
        if (!wakeUpEnabled()) {
            mAIUIWrapper.stopRecordAudio();
        }
    }

    public void stopTts() {
        mTTSManager.stopTTS();
    }

    /**
     * 唤醒模式下回到界面即恢复录音监听
     */
    public void onChatResume() {
        if (wakeUpEnabled()) {
            mAIUIWrapper.startRecordAudio();
        }
    }

    /**
     * 离开界面：停止播报；按住说话模式下同时释放录音，唤醒模式保持监听
     */
    public void onChatPause() {
        mTTSManager.stopTTS();
        if (!wakeUpEnabled()) {
            mAIUIWrapper.stopRecordAudio();
        }
    }
}
