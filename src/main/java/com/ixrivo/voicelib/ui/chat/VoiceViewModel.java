/*
 * Forwards every call to the injected VoiceManager and keeps no state of its own. What the
 * LiveData getters return, and every start or stop of speech or TTS, is decided there. ViewModels
 * built from the same VoiceManager therefore see and change the same voice state. Screens are
 * expected to call onChatResume and onChatPause, and startSpeak and endSpeak, in pairs.
 */
package com.ixrivo.voicelib.ui.chat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.ixrivo.voicelib.repository.VoiceManager;

import javax.inject.Inject;

/**
 * 语音交互的 ViewModel，全部委托给共享的 VoiceManager。
 */
public class VoiceViewModel extends ViewModel {
    private final VoiceManager mVoiceManager;

    @Inject
    public VoiceViewModel(VoiceManager voiceManager) {
        mVoiceManager = voiceManager;
    }

    public LiveData<Boolean> isWakeUpEnable() {
        return mVoiceManager.isWakeUpEnable();
    }

    public LiveData<Boolean> wakeUp() {
        return mVoiceManager.wakeUp();
    }

    public LiveData<Integer> volume() {
        return mVoiceManager.volume();
    }

    public LiveData<Boolean> isActiveInteract() {
        return mVoiceManager.isActiveInteract();
    }

    /**
     * Applies the last saved voice settings through VoiceManager.
     */
    public void syncLastSetting() {
        mVoiceManager.syncLastSetting();
    }

    public void onChatResume() {
        mVoiceManager.onChatResume();
    }

    public void onChatPause() {
        mVoiceManager.onChatPause();
    }

    public void stopTts() {
        mVoiceManager.stopTts();
    }

    public void startSpeak() {
        mVoiceManager.startSpeak();
    }

    /**
     * 可重复调用，未在录音时什么也不做
     */
    public void endSpeak() {
        mVoiceManager.endSpeak();
    }
}
