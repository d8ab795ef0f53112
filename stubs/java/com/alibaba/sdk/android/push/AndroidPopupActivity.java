// Stand-in for Aliyun Mobile Push (com.alibaba.sdk.android.push), not served by the registry: only the members this app calls; it talks to no server.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity a tapped notification opens. The notification's intent carries "title", "summary" and
 * further string extras, which are handed to onSysNoticeOpened.
 */
public abstract class AndroidPopupActivity extends Activity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchNotice(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        dispatchNotice(intent);
    }

    private void dispatchNotice(Intent intent) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null) {
            return;
        }
        String title = extras.getString(EXTRA_TITLE);
        String summary = extras.getString(EXTRA_SUMMARY);
        Map<String, String> extraMap = new HashMap<>();
        for (String key : extras.keySet()) {
            if (EXTRA_TITLE.equals(key) || EXTRA_SUMMARY.equals(key)) {
                continue;
            }
            Object value = extras.get(key);
            if (value instanceof String) {
                extraMap.put(key, (String) value);
            }
        }
        onSysNoticeOpened(title, summary, extraMap);
    }

    /**
     * Called with the tapped notification's title, text and extra parameters.
     */
    protected abstract void onSysNoticeOpened(String title, String summary,
            Map<String, String> extraMap);
}
