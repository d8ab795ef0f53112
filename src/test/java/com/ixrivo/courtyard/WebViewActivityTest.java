/*
 * Opens WebViewActivity through getStartIntent with a URL and title, then reaches its
 * WebViewFragment in fragment_container and the fragment's WebView through getmAgentWeb. The tests
 * cover back presses routed by the shadow's canGoBack flag, scan results posted through
 * EventManager after the fragment's view is rebuilt, recreation keeping one WebViewFragment, and
 * the answers given to the page's file-chooser and media requests. The page side is played by a
 * lambda that collects file-chooser results and by PageRequest, which records grant and deny
 * calls.
 */
package com.ixrivo.courtyard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A page opened in its own screen under its title: back walks the page history first, then closes;
 * the page's camera and microphone requests are answered.
 */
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

        // ShadowWebView keeps no history, so canGoBack is set by hand to choose which branch back
        // takes.
        shadowWeb.setCanGoBack(true);
        activity.onBackPressed();
        // With history available, back calls goBack exactly once and leaves the screen open.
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
        // Detaching and attaching tears down and rebuilds the fragment's view while keeping the
        // same fragment; the WebView is looked up again afterwards, so the script has to reach the
        // rebuilt page.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();

        EventManager.post(new OnScanResultEvent("abc"));
        // A scan result of abc must turn into the evaluated script postScanResult('abc').
        assertEquals("postScanResult('abc')",
                shadowOf(fragment.getmAgentWeb().getWebCreator().getWebView()).getLastEvaluatedJavascript());
    }

    @Test
    public void recreatedScreenKeepsOnePage() {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.getStartIntent(RuntimeEnvironment.getApplication(), Constants.LOCAL_HOST, "资讯")).setup();
        // After recreate, the restored fragment must be the only WebViewFragment, with no second
        // one added alongside it.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WebViewFragment).count());
    }

    @Test
    public void refusedCameraAnswersFileInputWithNothing() {
        WebView web = openPage();
        List<Uri[]> answers = new ArrayList<>();
        // Requests an image with capture enabled; cancelling the dialog that appears must answer
        // the callback exactly once, with null meaning no file chosen.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return true; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    /** Microphone refused: the page hears no. Microphone and camera together: answered once. */
    @Test
    public void pageMediaRequestIsAnsweredOnce() {
        WebView web = openPage();
        // RECORD_AUDIO is not granted yet, so this request leads to a runtime prompt, answered
        // below as denied with the same request code.
        PageRequest audio = new PageRequest(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        shadowOf(web).getWebChromeClient().onPermissionRequest(audio);
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = (Activity) web.getContext();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The page request gets exactly one deny and no grant.
        assertEquals(Collections.singletonList("deny"), audio.answers);

        // With RECORD_AUDIO granted beforehand, a combined video and audio request is answered
        // straight away with a single grant, without any looper idle in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PageRequest both = new PageRequest(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        shadowOf(web).getWebChromeClient().onPermissionRequest(both);
        assertEquals(Collections.singletonList("grant"), both.answers);
    }

    /**
     * Opens a page at Constants.LOCAL_HOST titled 资讯 and returns its WebView; callers reach the
     * activity again through web.getContext().
     */
    private static WebView openPage() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.getStartIntent(RuntimeEnvironment.getApplication(), Constants.LOCAL_HOST, "资讯")).setup().get();
        return ((WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                .getmAgentWeb().getWebCreator().getWebView();
    }

    /**
     * Records each answer in call order as "grant" or "deny", so tests can check both that a
     * request was answered once and how; the granted resource list itself is not kept.
     */
    private static final class PageRequest extends PermissionRequest {
        final String[] resources;
        final List<String> answers = new ArrayList<>();

        PageRequest(String... resources) {
            this.resources = resources;
        }

        public Uri getOrigin() { return Uri.parse(Constants.LOCAL_HOST); }
        public String[] getResources() { return resources; }
        public void grant(String[] granted) { answers.add("grant"); }
        public void deny() { answers.add("deny"); }
    }
}
