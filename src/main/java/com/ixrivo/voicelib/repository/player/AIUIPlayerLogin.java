package com.ixrivo.voicelib.repository.player;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixrivo.voicelib.repository.chat.ChatRepo;
import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 音乐账号的登录/支付状态，界面观察 getLoginState() 跳转登录或支付页面。
 */
@Singleton
public class AIUIPlayerLogin {
    private final Context mContext;
    private final AIUIConfigCenter mConfigCenter;
    private final ChatRepo mChatRepo;
    private final MutableLiveData<LoginState> mLoginState = new MutableLiveData<>();

    @Inject
    public AIUIPlayerLogin(Context context, AIUIConfigCenter configCenter, ChatRepo chatRepo) {
        mContext = context;
        mConfigCenter = configCenter;
        mChatRepo = chatRepo;
    }

    public LiveData<LoginState> getLoginState() {
        return mLoginState;
    }
}
