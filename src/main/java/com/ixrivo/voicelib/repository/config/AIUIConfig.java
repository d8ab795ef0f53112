/*
 * Immutable snapshot of one AIUI setup: the runtime parameters kept as a JSON string, plus the
 * wake-up and translation switches. Only classes in the config package can construct it, through
 * the package-private constructor.
 */
package com.ixrivo.voicelib.repository.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一份 AIUI 配置：运行时参数 JSON 以及由它决定的开关。
 */
public class AIUIConfig {
    /**
     * It is kept as a string, and runtimeConfig parses it again on every call.
     */
    private final String mRuntimeConfig;
    private final boolean mWakeUpEnable;
    private final boolean mTranslationEnable;

    AIUIConfig(String runtimeConfig, boolean wakeUpEnable, boolean translationEnable) {
        mRuntimeConfig = runtimeConfig;
        mWakeUpEnable = wakeUpEnable;
        mTranslationEnable = translationEnable;
    }

    public boolean isWakeUpEnable() {
        return mWakeUpEnable;
    }

    public boolean isTranslationEnable() {
        return mTranslationEnable;
    }

    /**
     * 每次返回新的 JSONObject，调用方修改它不会影响本配置
     */
    public JSONObject runtimeConfig() {
        try {
            return new JSONObject(mRuntimeConfig);
        } catch (JSONException e) {
            // 只由 AIUIConfigCenter 生成合法 JSON，不会走到这里
            throw new IllegalStateException(e);
        }
    }
}
