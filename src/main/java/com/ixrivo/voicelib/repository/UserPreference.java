/*
 * Reads the user's voice settings from the app's default SharedPreferences, where other code
 * writes the same key.
 */
package com.ixrivo.voicelib.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 用户的语音设置，存放在默认 SharedPreferences 中（网页端通过 JavaScriptObject 写入）。
 */
@Singleton
public class UserPreference {
    /**
     * 是否启用唤醒，与 JavaScriptObject、ChatFragment 使用同一个键
     */
    public static final String KEY_WAKEUP = "aiui_wakeup";

    private final SharedPreferences mPreferences;

    @Inject
    public UserPreference(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 每次调用都重新读取，返回当前设置的快照
     */
    public Preference currentPreference() {
        Preference preference = new Preference();
        // A missing key reads as false, so wakeup is off until true is written under KEY_WAKEUP.
        preference.wakeup = mPreferences.getBoolean(KEY_WAKEUP, false);
        return preference;
    }

    /**
     * Plain mutable snapshot; changing it writes nothing back to preferences.
     */
    public static class Preference {
        public boolean wakeup;
    }
}
