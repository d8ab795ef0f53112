/*
 * Singleton holding the injected Context; one instance per component.
 */
package com.ixrivo.voicelib.repository;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 通讯录资源（供 AIUI 使用），目前只持有 Context。
 */
@Singleton
public class Contacts {
    private final Context mContext;

    @Inject
    public Contacts(Context context) {
        mContext = context;
    }
}
