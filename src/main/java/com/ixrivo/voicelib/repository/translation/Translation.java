package com.ixrivo.voicelib.repository.translation;

import com.ixrivo.voicelib.repository.AIUIWrapper;
import com.ixrivo.voicelib.repository.chat.ChatRepo;
import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 翻译模式，目前只持有依赖；是否启用翻译由 AIUIConfigCenter 的配置决定。
 */
@Singleton
public class Translation {
    private final AIUIWrapper mAIUIWrapper;
    private final ChatRepo mChatRepo;
    private final AIUIConfigCenter mConfigCenter;

    @Inject
    public Translation(AIUIWrapper wrapper, ChatRepo chatRepo, AIUIConfigCenter configCenter) {
        mAIUIWrapper = wrapper;
        mChatRepo = chatRepo;
        mConfigCenter = configCenter;
    }
}
