/*
 * Builds the AIUI configuration from a fixed default JSON, the user's wake-up preference and the
 * stored translation settings, and publishes it through one LiveData. buildConfig runs once in the
 * constructor, so the LiveData holds a value from the start. It runs again on each
 * syncUserPreference call, which publishes only when the wake-up or translation switch differs
 * from the current config. Translation languages are read on every build, but a language change
 * alone does not trigger a new config.
 */
package com.ixrivo.voicelib.repository.config;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixrivo.voicelib.repository.Storage;
import com.ixrivo.voicelib.repository.UserPreference;
import com.ixrivo.voicelib.repository.chat.ChatRepo;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AIUI 配置中心：以默认配置为底，叠加用户的唤醒设置与翻译开关，发布为 LiveData。
 * 配置每变化一次，AIUIWrapper 就重建一次代理。
 */
@Singleton
public class AIUIConfigCenter {
    /**
     * 翻译开关在 Storage 中的键
     */
    public static final String KEY_TRANSLATION = "translation_enable";
    /**
     * 翻译的源语言与目标语言在 Storage 中的键（cn / en）
     */
    public static final String KEY_TRANS_FROM = "translation_from";
    public static final String KEY_TRANS_TO = "translation_to";

    /**
     * Base parameters grouped by section. buildConfig overwrites speech.wakeup_mode and
     * speech.interact_mode and adds a translation section; every other value passes through
     * unchanged.
     */
    private static final String DEFAULT_CONFIG = "{"
            + "\"login\":{\"appid\":\"YOUR_AIUI_APP_ID\",\"key\":\"YOUR_AIUI_APP_KEY\"},"
            + "\"global\":{\"scene\":\"main_box\"},"
            + "\"interact\":{\"interact_timeout\":\"60000\",\"result_timeout\":\"5000\"},"
            + "\"speech\":{\"data_source\":\"sdk\",\"interact_mode\":\"oneshot\",\"wakeup_mode\":\"off\"},"
            + "\"vad\":{\"vad_enable\":\"1\"},"
            + "\"iat\":{\"sample_rate\":\"16000\"},"
            + "\"tts\":{\"play_mode\":\"sdk\"}"
            + "}";

    private final Storage mStorage;
    private final UserPreference mUserPreference;
    private final ChatRepo mChatRepo;
    private final MutableLiveData<AIUIConfig> mConfig;

    @Inject
    public AIUIConfigCenter(Storage storage, UserPreference userPreference, ChatRepo chatRepo) {
        mStorage = storage;
        mUserPreference = userPreference;
        mChatRepo = chatRepo;
        // The config is built eagerly, so getConfig().getValue() is non-null right after
        // construction.
        mConfig = new MutableLiveData<>(buildConfig());
    }

    public LiveData<AIUIConfig> getConfig() {
        return mConfig;
    }

    /**
     * 重新读取用户设置；只有开关确实变化时才发布新配置，避免无谓地重建 AIUI 代理
     */
    public void syncUserPreference() {
        AIUIConfig current = mConfig.getValue();
        AIUIConfig latest = buildConfig();
        // Only the two switches are compared. For example, turning wake-up from false to true
        // while translation stays the same publishes a new config, but changing only the languages
        // keeps the old one.
        if (current != null
                && current.isWakeUpEnable() == latest.isWakeUpEnable()
                && current.isTranslationEnable() == latest.isTranslationEnable()) {
            return;
        }
        // setValue requires the main thread; postValue from any other thread delivers later, so
        // getValue may still return the old config right after this call.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mConfig.setValue(latest);
        } else {
            mConfig.postValue(latest);
        }
    }

    /**
     * 翻译语种，key 为 KEY_TRANS_FROM 或 KEY_TRANS_TO
     */
    public String getTransLanguage(String key) {
        // The source key defaults to cn and any other key, including KEY_TRANS_TO, defaults to en.
        return mStorage.getString(key, KEY_TRANS_FROM.equals(key) ? "cn" : "en");
    }

    /**
     * 保存翻译语种，之后新建的代理使用它；运行中的代理由 Translation 通知
     */
    public void setTransLanguages(String from, String to) {
        mStorage.putString(KEY_TRANS_FROM, from);
        mStorage.putString(KEY_TRANS_TO, to);
    }

    private AIUIConfig buildConfig() {
        // Wake-up comes from UserPreference and translation from Storage, where a missing value
        // means off.
        boolean wakeUp = mUserPreference.currentPreference().wakeup;
        boolean translation = mStorage.getBoolean(KEY_TRANSLATION, false);
        try {
            JSONObject config = new JSONObject(DEFAULT_CONFIG);
            JSONObject speech = config.getJSONObject("speech");
            // 唤醒模式下持续交互，否则按住说话一次一问
            speech.put("wakeup_mode", wakeUp ? "ivw" : "off");
            speech.put("interact_mode", wakeUp ? "continuous" : "oneshot");
            // 翻译技能使用的语种
            config.put("translation", new JSONObject()
                    .put("from", getTransLanguage(KEY_TRANS_FROM))
                    .put("to", getTransLanguage(KEY_TRANS_TO)));
            // AIUIConfig keeps the string form; a JSONException can only come from the default
            // text or the puts above.
            return new AIUIConfig(config.toString(), wakeUp, translation);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
