/*
 * Opens a deep link without the camera. On an ACTION_VIEW intent it rebuilds scan text as
 * ConfigUtil.QR_BASE plus the URI host and runs it through the inherited onScanResult routing.
 * needCamera returns false, and its own layout supplies a back button and title, each wired only
 * if found.
 */
package com.ixrivo.courtyard.common.qr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.util.ConfigUtil;

public class SchemeActivity extends QrScanActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout imgBack = findViewById(R.id.img_back);
        TextView tvTitle = findViewById(R.id.tv_head_title);
        if (imgBack != null) {
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if (tvTitle != null) {
            tvTitle.setText("二维码解析");
        }

        Intent intent = getIntent();
        openByIntent(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scheme;
    }

    @Override
    protected boolean needCamera() {
        return false;
    }

    private void openByIntent(Intent intent) {
        String action = intent.getAction();
        // Intents with any other action, or none, are ignored.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                logUri(uri);
                onScanResult(ConfigUtil.QR_BASE + uri.getHost());
            } else {
                ToastUtils.show("url不合法");
            }
        }
    }

    private void logUri(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // getPort returns -1 when the URI has no port; the value is only logged.
        String port = uri.getPort() + "";
        String path = uri.getPath();
        String query = uri.getQuery();
        HLog.d(
                "initView(:)-->>" + scheme + "--host---" + host + "---port---" + port + "--path--" + path
                        + "--query---" + query);
    }

}
