package com.ixrivo.courtyard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.courtyard.common.qr.OnScanResultEvent;
import com.ixrivo.courtyard.common.web.WebViewActivity;
import com.ixrivo.courtyard.common.web.WebViewFragment;
import com.ixrivo.hmmylib.constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** A page opened in its own screen under its title: back walks the page history first, then closes. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void backWalksHistoryThenCloses() {
        String url = Constants.LOCAL_HOST + "app_web/courtyard/#/news";
        Intent intent = WebViewActivity.getStartIntent(RuntimeEnvironment.getApplication(), url, "资讯");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebViewFragment fragment = (WebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        WebView web = fragment.getmAgentWeb().getWebCreator().getWebView();
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals(url, shadowWeb.getLastLoadedUrl());
        assertEquals("资讯", ((TextView) activity.findViewById(R.id.tv_head_title)).getText().toString());

        shadowWeb.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowWeb.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageStillGetsResultsAfterItsViewIsMadeAgain() {
        String url = Constants.LOCAL_HOST + "app_web/courtyard/#/news";
        Intent intent = WebViewActivity.getStartIntent(RuntimeEnvironment.getApplication(), url, "资讯");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebViewFragment fragment = (WebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();

        EventManager.post(new OnScanResultEvent("abc"));
        assertEquals("postScanResult('abc')",
                shadowOf(fragment.getmAgentWeb().getWebCreator().getWebView()).getLastEvaluatedJavascript());
    }
}
