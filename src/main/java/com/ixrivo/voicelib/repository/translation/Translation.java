package com.ixrivo.voicelib.repository.translation;

import com.ixrivo.voicelib.repository.AIUIWrapper;
import com.ixrivo.voicelib.repository.chat.ChatRepo;
import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 翻译的语种：用户选择的源语言与目标语言经 AIUIConfigCenter 存入配置（翻译请求按它回答）。
 */
@Singleton
public class Translation {
    /**
     * AIUI 的语种代码与显示名称，下标一一对应
     */
    public static final List<String> LANGUAGES = Arrays.asList("cn", "en");
    public static final List<String> LANGUAGE_NAMES = Arrays.asList("中文", "英文");

    private final AIUIWrapper mAIUIWrapper;
    private final ChatRepo mChatRepo;
    private final AIUIConfigCenter mConfigCenter;

    @Inject
    public Translation(AIUIWrapper wrapper, ChatRepo chatRepo, AIUIConfigCenter configCenter) {
        mAIUIWrapper = wrapper;
        mChatRepo = chatRepo;
        mConfigCenter = configCenter;
    }

    public int getSrcIndex() {
        return LANGUAGES.indexOf(mConfigCenter.getTransLanguage(AIUIConfigCenter.KEY_TRANS_FROM));
    }

    public int getDstIndex() {
        return LANGUAGES.indexOf(mConfigCenter.getTransLanguage(AIUIConfigCenter.KEY_TRANS_TO));
    }

    public void setLanguages(int srcIndex, int dstIndex) {
        mConfigCenter.setTransLanguages(LANGUAGES.get(srcIndex), LANGUAGES.get(dstIndex));
    }
}
