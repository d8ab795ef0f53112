/*
 * Reads and writes booleans and strings in its own private SharedPreferences file, kept apart from
 * the default preferences file; one instance per component.
 */
package com.ixrivo.voicelib.repository;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 语音模块自己的键值存储（私有 SharedPreferences 文件）。
 */
@Singleton
public class Storage {
    private static final String PREF_NAME = "aiui_storage";

    private final SharedPreferences mPreferences;

    @Inject
    public Storage(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk asynchronously but updates the in-memory values at once, so a read
        // right after sees the new value.
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    /**
     * Same apply behaviour; a null value removes the key.
     */
    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
