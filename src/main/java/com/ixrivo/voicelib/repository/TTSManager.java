/*
 * Controls AIUI speech output and keeps two flags in step with the AIUI event stream, using them
 * to decide which commands to send. Begin and resume events set both flags, pause clears only
 * speaking, and completion clears both. startTTS always cancels first, so new text interrupts any
 * active speech, a paused one included.
 */
package com.ixrivo.voicelib.repository;

import com.iflytek.aiui.AIUIMessage;
import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;

import java.nio.charset.StandardCharsets;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * AIUI 语音合成的控制，通过 AIUIWrapper 发送 CMD_TTS 消息；
 * 根据 EVENT_TTS 事件记录当前是否在播报，只有在播报时才发送暂停/取消。
 */
@Singleton
public class TTSManager {
    private static final int CMD_TTS = 27;
    private static final int START_TTS = 1;
    private static final int PAUSE_TTS = 2;
    private static final int CANCEL_TTS = 4;

    /**
     * Only arg1 of events of this type is examined; all other event types are ignored.
     */
    private static final int EVENT_TTS = 15;
    private static final int TTS_SPEAK_BEGIN = 1;
    private static final int TTS_SPEAK_PAUSED = 2;
    private static final int TTS_SPEAK_RESUMED = 3;
    private static final int TTS_SPEAK_COMPLETED = 5;

    private final AIUIWrapper mAIUIWrapper;
    private final AIUIConfigCenter mConfigCenter;

    // 正在播报（未暂停）
    private boolean mSpeaking = false;
    // 已开始且未结束（包括暂停中）
    private boolean mActive = false;

    @Inject
    public TTSManager(AIUIWrapper wrapper, AIUIConfigCenter configCenter) {
        mAIUIWrapper = wrapper;
        mConfigCenter = configCenter;
        // observeForever must be called on the main thread, so this constructor must run there
        // too.
        mAIUIWrapper.getLiveAIUIEvent().observeForever(event -> {
            if (event == null || event.eventType != EVENT_TTS) {
                return;
            }
            switch (event.arg1) {
                case TTS_SPEAK_BEGIN:
                case TTS_SPEAK_RESUMED:
                    mSpeaking = true;
                    mActive = true;
                    break;
                case TTS_SPEAK_PAUSED:
                    mSpeaking = false;
                    break;
                case TTS_SPEAK_COMPLETED:
                    mSpeaking = false;
                    mActive = false;
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 播报文本（打断正在进行的播报）
     */
    public void startTTS(String text) {
        stopTTS();
        // text must be non-null, since getBytes is called on it; it is sent as UTF-8 bytes with a
        // fixed parameter string.
        mAIUIWrapper.sendMessage(new AIUIMessage(CMD_TTS, START_TTS, 0,
                "vcn=xiaoyan,speed=50,pitch=50,volume=50", text.getBytes(StandardCharsets.UTF_8)));
    }

    public void pauseTTS() {
        if (mSpeaking) {
            mAIUIWrapper.sendMessage(new AIUIMessage(CMD_TTS, PAUSE_TTS, 0, "", null));
            // Cleared at once rather than on the paused event, so a second call before that event
            // sends nothing; mActive stays true so stopTTS still cancels paused speech.
            mSpeaking = false;
        }
    }

    public void stopTTS() {
        if (mActive) {
            // Clears both flags immediately, so repeated calls send one cancel; a completed event
            // arriving later only clears them again.
            mAIUIWrapper.sendMessage(new AIUIMessage(CMD_TTS, CANCEL_TTS, 0, "", null));
            mSpeaking = false;
            mActive = false;
        }
    }
}
