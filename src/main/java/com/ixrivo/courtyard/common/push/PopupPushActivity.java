package com.ixrivo.courtyard.common.push;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.ixrivo.courtyard.R;

import java.util.Map;

/**
 * Opened by the push SDK when a notification is tapped: opens the page its extras link to, then
 * closes.
 */
public class PopupPushActivity extends AndroidPopupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_push);
    }

    /**
     * 通知被点击时的回调
     * @param title 通知标题
     * @param summary 通知内容
     * @param extraMap 额外参数
     */
    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        Intent intent = PushUtil.get().getLinkIntent(this, JSON.toJSONString(extraMap));
        if (intent != null) {
            startActivity(intent);
        }
        finish();
    }
}
