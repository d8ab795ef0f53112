/*
 * Shows a WebViewFragment on its own screen. The activity is started with a URL, a title and a
 * navigation flag packed as extras, and those extras are passed on unchanged as the fragment's
 * arguments. initView adds the fragment only when the container is empty. Photo, camera, location
 * and contact picker results are routed back through the fragment or EventManager. The back key
 * first walks back through the page history and closes the screen when none is left.
 */
package com.ixrivo.courtyard.common.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.courtyard.MainActivity;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.common.bean.SimpleLocateBean;
import com.ixrivo.courtyard.common.bean.WebContactBean;
import com.ixrivo.courtyard.common.event.OnWebContactResultEvent;
import com.ixrivo.courtyard.common.event.OnWebLocateResultEvent;
import com.zhihu.matisse.Matisse;

/**
 * 承载WebViewFragment的Activity
 */

public class WebViewActivity extends BaseMvpActivity {

    private WebViewFragment webViewFragment;

    /**
     * Same as the four-argument start with isNeedNav set to true.
     */
    public static void start(Context context, String url, String title) {
        start(context, url, title, true);
    }

    /**
     * These extras become the fragment's arguments in initView, so keyId, keyTitle and isNeedNav
     * are the keys the fragment is given.
     */
    public static void start(Context context, String url, String title, Boolean isNeedNav ) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra("keyId", url);
        starter.putExtra("keyTitle", title);
        starter.putExtra("isNeedNav", isNeedNav);
        context.startActivity(starter);
    }

    /**
     * Builds the same intent as start, with isNeedNav fixed to true, for callers that launch it
     * themselves.
     */
    public  static Intent getStartIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("keyId", url);
        intent.putExtra("keyTitle", title);
        intent.putExtra("isNeedNav", true);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected String getPageTitle() {
        // The title comes from keyTitle and is null when that extra was not supplied.
        return getIntent().getStringExtra("keyTitle");
    }


    @Override
    protected void initPresenter() {

    }

    protected void initView() {
        // 页面重建时沿用恢复的 fragment，不再叠加一个
        webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (webViewFragment != null) {
            return;
        }
        webViewFragment = new WebViewFragment();
        Bundle bundle = getIntent().getExtras();
        webViewFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,webViewFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 页面选图/拍照、选点、选联系人的结果交回页面，与 MainActivity 相同
        if (webViewFragment == null) {
            return;
        }
        if (requestCode == MainActivity.REQUEST_PHOTO) {
            // A photo result without data passes null to onPhotoPick rather than skipping the
            // call. Camera results are forwarded whatever the resultCode.
            webViewFragment.onPhotoPick(data != null ? Matisse.obtainResult(data) : null);
        } else if (requestCode == MainActivity.REQUEST_CAMERA) {
            webViewFragment.onCameraBack();
        } else if (requestCode == MainActivity.REQUEST_CODE_ADDRESS && data != null && resultCode == RESULT_OK) {
            // String.valueOf turns a missing latitude or longitude into the text "null" rather
            // than a null reference. adCode and address are passed as read and may still be null.
            EventManager.post(new OnWebLocateResultEvent(new SimpleLocateBean(String.valueOf(data.getStringExtra("latitude")),
                    String.valueOf(data.getStringExtra("longitude")), data.getStringExtra("adCode"), data.getStringExtra("address"))));
        } else if (requestCode == MainActivity.REQUEST_CODE_CONTACT && data != null && resultCode == RESULT_OK) {
            // A null array posts nothing. Otherwise the first two entries build the
            // WebContactBean.
            String[] contact = MainActivity.getPhoneContacts(this, data.getData());
            if (contact != null) {
                EventManager.post(new OnWebContactResultEvent(new WebContactBean(contact[0], contact[1])));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key does nothing until the fragment exists and has an AgentWeb. When
        // AgentWeb.back() returns false, meaning no page history is left to go back to, the
        // activity finishes.
        if (webViewFragment == null) {
            return;
        }
        if (null != webViewFragment.getmAgentWeb()) {
            if (!webViewFragment.getmAgentWeb().back()) {
                finish();
            }
        }
    }
}
