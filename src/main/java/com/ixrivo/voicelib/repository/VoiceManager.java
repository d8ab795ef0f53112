package com.ixrivo.voicelib.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.iflytek.aiui.AIUIEvent;
import com.ixrivo.voicelib.repository.chat.ChatRepo;
import com.ixrivo.voicelib.repository.config.AIUIConfig;
import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;
import com.ixrivo.voicelib.repository.player.AIUIPlayerWrapper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 语音交互：把 AIUI 事件转换为唤醒、音量、是否在说话等状态，并控制录音与播报。
 */
@Singleton
public class VoiceManager {
    private static final int EVENT_WAKEUP = 4;
    private static final int EVENT_SLEEP = 5;
    private static final int EVENT_VAD = 6;

    private static final int VAD_BOS = 0;
    private static final int VAD_VOL = 1;
    private static final int VAD_BOS_TIMEOUT = 3;

    private final Context mContext;
    private final AIUIWrapper mAIUIWrapper;
    private final ChatRepo mChatRepo;
    private final AIUIConfigCenter mConfigCenter;
    private final TTSManager mTTSManager;
    private final AIUIPlayerWrapper mPlayer;

    private final LiveData<Boolean> mWakeUpEnable;
    private final MutableLiveData<Boolean> mWakeUp = new MutableLiveData<>();
    private final MutableLiveData<Integer> mVolume = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mActiveInteract = new MutableLiveData<>();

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
        mAIUIWrapper.getLiveAIUIEvent().observeForever(this::onAIUIEvent);
    }

    private void onAIUIEvent(AIUIEvent event) {
        if (event == null) {
            return;
        }
        switch (event.eventType) {
            case EVENT_WAKEUP:
                // 唤醒后暂停音乐，便于听清用户说话
                mPlayer.pause();
                mWakeUp.setValue(true);
                break;
            case EVENT_SLEEP:
                mWakeUp.setValue(false);
                break;
            case EVENT_VAD:
                if (event.arg1 == VAD_BOS) {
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

    private boolean wakeUpEnabled() {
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
        mConfigCenter.syncUserPreference();
    }

    /**
     * 开始说话：打断播报与音乐，开始录音（重复调用只发一次）
     */
    public void startSpeak() {
        mTTSManager.stopTTS();
        mPlayer.pause();
        mAIUIWrapper.startRecordAudio();
    }

    public void endSpeak() {
        mAIUIWrapper.stopRecordAudio();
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
