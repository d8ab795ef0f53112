/*
 * Singleton that receives the AIUI wrapper and the chat repository through injection and keeps
 * them in fields; it has no methods of its own.
 */
package com.ixrivo.voicelib.repository.personality;

import com.ixrivo.voicelib.repository.AIUIWrapper;
import com.ixrivo.voicelib.repository.chat.ChatRepo;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 个性化资源（供 AIUI 使用），目前只持有依赖。
 */
@Singleton
public class Personnality {
    private final AIUIWrapper mAIUIWrapper;
    private final ChatRepo mChatRepo;

    @Inject
    public Personnality(AIUIWrapper wrapper, ChatRepo chatRepo) {
        mAIUIWrapper = wrapper;
        mChatRepo = chatRepo;
    }
}
