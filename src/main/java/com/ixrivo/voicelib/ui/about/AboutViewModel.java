/*
 * Hands the about screen the UID LiveData returned by the injected AIUIWrapper, adding no logic of
 * its own.
 */
package com.ixrivo.voicelib.ui.about;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.ixrivo.voicelib.repository.AIUIWrapper;

import javax.inject.Inject;

public class AboutViewModel extends ViewModel {
    private AIUIWrapper mAIUI;

    @Inject
    public AboutViewModel(AIUIWrapper wrapper) {
        mAIUI = wrapper;
    }

    /**
     * get AIUI UID
     */
    public LiveData<String> getUID(){
        return mAIUI.getLiveUID();
    }

}
