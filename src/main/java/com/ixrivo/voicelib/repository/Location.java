/*
 * Singleton whose constructor receives a Context, the AIUI wrapper and the chat repository from
 * Dagger and keeps them in final fields; one instance per component.
 */
package com.ixrivo.voicelib.repository;

import android.content.Context;

import com.ixrivo.voicelib.repository.chat.ChatRepo;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 位置信息（供 AIUI 使用），目前只持有依赖。
 */
@Singleton
public class Location {
    private final Context mContext;
    private final AIUIWrapper mAIUIWrapper;
    private final ChatRepo mChatRepo;

    @Inject
    public Location(Context context, AIUIWrapper wrapper, ChatRepo chatRepo) {
        mContext = context;
        mAIUIWrapper = wrapper;
        mChatRepo = chatRepo;
    }
}
