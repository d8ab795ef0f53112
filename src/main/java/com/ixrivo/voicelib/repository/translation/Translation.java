/*
 * Keeps the translation language pair. Indexes into LANGUAGES are mapped to language codes, saved
 * in AIUIConfigCenter and sent to the AIUI agent as a runtime parameter message. The getters read
 * the saved codes back and turn them into indexes again. LANGUAGES and LANGUAGE_NAMES must
 * therefore stay the same length and in the same order, since the pickers show names by the same
 * index.
 */
package com.ixrivo.voicelib.repository.translation;

import com.iflytek.aiui.AIUIMessage;
import com.ixrivo.voicelib.repository.AIUIWrapper;
import com.ixrivo.voicelib.repository.chat.ChatRepo;
import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 翻译的语种：用户选择的源语言与目标语言存入配置并设给 AIUI 代理（翻译请求按它回答）。
 */
@Singleton
public class Translation {
    /**
     * AIUI 的语种代码与显示名称，下标一一对应
     */
    public static final List<String> LANGUAGES = Arrays.asList("cn", "en");
    public static final List<String> LANGUAGE_NAMES = Arrays.asList("中文", "英文");

    /**
     * Used only as the message type of the parameter message in setLanguages.
     */
    private static final int CMD_SET_PARAMS = 10;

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
        // indexOf gives -1 when the saved code is not one of LANGUAGES.
        return LANGUAGES.indexOf(mConfigCenter.getTransLanguage(AIUIConfigCenter.KEY_TRANS_FROM));
    }

    public int getDstIndex() {
        return LANGUAGES.indexOf(mConfigCenter.getTransLanguage(AIUIConfigCenter.KEY_TRANS_TO));
    }

    /**
     * 保存语种，并以运行时参数（CMD_SET_PARAMS）通知当前代理
     */
    public void setLanguages(int srcIndex, int dstIndex) {
        // An index outside 0..1 throws IndexOutOfBoundsException here, before anything is saved or
        // sent.
        String from = LANGUAGES.get(srcIndex);
        String to = LANGUAGES.get(dstIndex);
        // The config is saved before the message is built, so it keeps the new pair even if
        // sending fails.
        mConfigCenter.setTransLanguages(from, to);
        try {
            // For indexes 1 and 0 this builds {"translation":{"from":"en","to":"cn"}}.
            JSONObject params = new JSONObject().put("translation", new JSONObject().put("from", from).put("to", to));
            mAIUIWrapper.sendMessage(new AIUIMessage(CMD_SET_PARAMS, 0, 0, params.toString(), null));
        } catch (JSONException e) {
            // Rethrown unchecked, so callers of setLanguages need no try block.
            throw new IllegalStateException(e);
        }
    }
}
