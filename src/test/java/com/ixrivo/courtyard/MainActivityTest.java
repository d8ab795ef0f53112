/*
 * Robolectric tests that reach the main screen as a first-time user does: build the boot page,
 * click agree in its privacy dialog, and launch MainActivity from the intent it started. setUp
 * resets the shared StubBackend and binds the download service. Each test then drives the screen
 * by clicks, key events, posted events or recreation, letting the main looper run through idleFor
 * or AppTestSupport.waitFor until async work lands. WebView loads are simulated by calling the
 * shadow's client callbacks directly. Tests that must control timed Rx work install a
 * TestScheduler as the computation scheduler and reset RxJavaPlugins in finally.
 */
package com.ixrivo.courtyard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.courtyard.bootpage.BootPageActivity;
import com.ixrivo.courtyard.common.event.GoAiuiEvent;
import com.ixrivo.courtyard.common.web.JavaScriptObject;
import com.ixrivo.courtyard.common.web.WebViewActivity;
import com.ixrivo.courtyard.module.garden.GardenConstant;
import com.ixrivo.courtyard.module.garden.GardenFragment;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.voicelib.ui.chat.ChatFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import stubbackend.StubBackend;

/** The main screen after consent: countdown, skip, garden tab, ad cache, update check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubBackend backend;

    @Before
    public void setUp() {
        // The server starts once per JVM but is reset on every call, so each test begins from the
        // same backend state.
        backend = AppTestSupport.backend();
        // The update and ad-cache tests download through FileDownloader, which needs its service
        // bound inside this process.
        AppTestSupport.hostDownloadService();
    }

    /** Agrees on the boot page, as a first-time user does, and opens the main screen it starts. */
    private MainActivity agreeAndOpenMain() {
        return agreeAndBuildMain().get();
    }

    /**
     * Returns the controller instead of the activity so tests can recreate it or drive pause, stop
     * and destroy afterwards.
     */
    private ActivityController<MainActivity> agreeAndBuildMain() {
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        // On a first start the latest dialog is the privacy dialog; clicking agree makes the boot
        // page start the next activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_agree).performClick();
        // The main screen is built from this exact intent, so it gets whatever the boot page put
        // into it.
        Intent next = shadowOf(boot).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void skipRevealsGardenTabLoadingTheStandInPage() {
        MainActivity main = agreeAndOpenMain();
        TextView skip = main.findViewById(R.id.skip_btn);
        // Waits until the label reads a countdown value from 0S to 3S, for example "3S 跳过", so the
        // countdown is running before skip is clicked.
        AppTestSupport.waitFor("countdown", 20000, () -> skip.getText().toString().matches("[0-3]S 跳过"));

        skip.performClick();
        // 1100 ms of looper time lets the skip handling and the boot overlay's exit finish before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        assertEquals(View.GONE, main.findViewById(R.id.boot_frame).getVisibility());
        Fragment garden = main.getSupportFragmentManager().findFragmentByTag(GardenFragment.class.getName());
        assertTrue(garden.isVisible());
        // ShadowWebView records the last loadUrl call, which is how the first page is checked
        // without a real engine.
        WebView web = ((GardenFragment) garden).getmAgentWeb().getWebCreator().getWebView();
        assertEquals(GardenConstant.BASE_WEB_URL, shadowOf(web).getLastLoadedUrl());
        // Also pins the garden URL to the local backend's port, so a build aimed at another host
        // fails here.
        assertTrue(GardenConstant.BASE_WEB_URL.startsWith("http://127.0.0.1:8088/"));
    }

    @Test
    public void gardenPageShowsSkeletonUntilLoadedAndErrorOverlayOnFailure() {
        MainActivity main = agreeAndOpenMain();
        main.findViewById(R.id.skip_btn).performClick();
        GardenFragment garden = (GardenFragment) main.getSupportFragmentManager()
                .findFragmentByTag(GardenFragment.class.getName());
        WebView web = garden.getmAgentWeb().getWebCreator().getWebView();
        ShadowWebView shadowWeb = shadowOf(web);
        // The page's JavaScript bridge has to be registered under the name AndroidObj.
        assertTrue(shadowWeb.getJavascriptInterface("AndroidObj") instanceof JavaScriptObject);
        View pageFrame = web;
        // Climbs from the WebView to its ske_layout ancestor, and throws if there is none; the
        // loop assumes that ancestor exists in the fragment's layout.
        while (pageFrame.getId() != R.id.ske_layout) {
            pageFrame = (View) pageFrame.getParent();
        }
        View errorLayout = garden.getView().findViewById(R.id.errorLayout);
        assertNull("skeleton stands in for the page while it loads", pageFrame.getParent());

        // The web engine reports the load; Robolectric's WebView fetches nothing itself.
        shadowWeb.getWebViewClient().onPageStarted(web, GardenConstant.BASE_WEB_URL, null);
        // Progress 100 is what puts the page frame back into the hierarchy, as the non-null parent
        // below confirms.
        shadowWeb.getWebChromeClient().onProgressChanged(web, 100);
        assertNotNull(pageFrame.getParent());
        assertEquals(View.GONE, errorLayout.getVisibility());

        // The request reports a main-frame GET, and the error is ERROR_CONNECT, which together
        // give the shape of a failed page load.
        shadowWeb.getWebViewClient().onReceivedError(web, mainFrameRequest(GardenConstant.BASE_WEB_URL),
                new WebResourceError() {
                    @Override
                    public int getErrorCode() {
                        return WebViewClient.ERROR_CONNECT;
                    }

                    @Override
                    public CharSequence getDescription() {
                        return "net::ERR_CONNECTION_REFUSED";
                    }
                });
        assertEquals(View.VISIBLE, errorLayout.getVisibility());
        assertEquals(View.VISIBLE, garden.getView().findViewById(R.id.tv_hint).getVisibility());
    }

    /**
     * Minimal request for url: main frame, GET, no redirect, no gesture and no headers.
     */
    private static WebResourceRequest mainFrameRequest(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void newerVersionBringsUpdateDialog() {
        // The backend reports version 9.0.0 with this release note before launch, so the start-up
        // check sees a newer version.
        backend.setLatestVersion("9.0.0", "修复了一些问题");
        MainActivity main = agreeAndOpenMain();
        // Idling five seconds lets delayed start-up work run; waitFor then keeps pumping until the
        // reply has produced the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        AppTestSupport.waitFor("update dialog", 20000, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The xupdate title view tells the update dialog apart from other dialogs, such as the
            // privacy one shown earlier.
            return d != null && d.isShowing() && d.findViewById(R.id.xupdate_tv_title) != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.xupdate_tv_title)).getText().toString());

        // 立即更新 downloads the apk from the stand-in and hands it to the package installer.
        dialog.findViewById(R.id.xupdate_btn_update).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // peekNextStartedActivity leaves the intent queued for the assertion below; ACTION_VIEW
        // with the APK MIME type is the hand-off to the installer.
        AppTestSupport.waitFor("installer", 20000, () -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void noNewerVersionStaysSilent() {
        MainActivity main = agreeAndOpenMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Waits until the backend has actually served the version request, so an absent dialog
        // cannot come from a check that has not run yet.
        AppTestSupport.waitFor("version check", 20000,
                () -> backend.requestCount("commonData/CommonVersionRpc/selectAppLatestVersion") > 0);
        // One more second lets the reply be handled before asserting that neither an update dialog
        // nor a toast appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == null || latest.findViewById(R.id.xupdate_tv_title) == null);
        assertTrue(ShadowToast.getLatestToast() == null);
    }

    @Test
    public void userInfoIsFetchedAtStart() {
        // A token for member 10001 is stored before launch, so the start-up user-info request is
        // made as that member.
        UserSp.putString("key_token", backend.issueToken(10001));
        agreeAndOpenMain();

        AppTestSupport.waitFor("member info", 20000, () -> UserInfo.get().getMemberId() == 10001);
        // The nickname must match what the backend returns for member 10001.
        assertEquals("庭院用户", UserInfo.get().getNickName());
    }

    @Test
    public void secondBackWithinIntervalExits() {
        MainActivity main = agreeAndOpenMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);

        // The first back press only shows the exit toast; the second, sent at once, falls inside
        // the interval and finishes the activity.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出 庭院", ShadowToast.getTextOfLatestToast());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void goAiuiEventOpensVoiceAssistant() {
        MainActivity main = agreeAndOpenMain();
        // The event goes through EventManager; 500 ms of looper time lets the resulting fragment
        // transaction commit.
        EventManager.post(new GoAiuiEvent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Fragment chat = main.getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getName());
        assertNotNull(chat);
        assertTrue(chat.isVisible());
        // Switching to the assistant hides the garden fragment instead of removing it, since it is
        // still found by tag.
        assertTrue(main.getSupportFragmentManager()
                .findFragmentByTag(GardenFragment.class.getName()).isHidden());
    }

    @Test
    public void recreatedMainKeepsVoiceAssistantTab() {
        // Timed work (countdown, update check) is held back so none of it outlives this test.
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
        try {
            ActivityController<MainActivity> controller = agreeAndBuildMain();
            EventManager.post(new GoAiuiEvent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            // Recreation saves and restores fragment state; the count checks that restoring does
            // not leave a second ChatFragment beside the restored one.
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            FragmentManager fm = controller.get().getSupportFragmentManager();
            assertEquals(1, fm.getFragments().stream().filter(f -> f instanceof ChatFragment).count());
            assertTrue(fm.findFragmentByTag(ChatFragment.class.getName()).isVisible());
            assertTrue(fm.findFragmentByTag(GardenFragment.class.getName()).isHidden());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void leavingWhileHomePageLoadsStopsItsTimer() {
        TestScheduler clock = new TestScheduler();
        // One TestScheduler shared with the test, so its clock can be moved forward by hand.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            ActivityController<MainActivity> controller = agreeAndBuildMain();
            GardenFragment garden = (GardenFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag(GardenFragment.class.getName());
            WebView web = garden.getmAgentWeb().getWebCreator().getWebView();
            // Reports the start of the garden page load, which is what the test name says begins
            // the home page's timer.
            shadowOf(web).getWebViewClient().onPageStarted(web, GardenConstant.BASE_WEB_URL, null);

            // The screen is destroyed before the clock moves, so any timer still subscribed would
            // fire during advanceTimeBy.
            controller.pause().stop().destroy();
            clock.advanceTimeBy(20, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            // The last loaded URL is still the garden page, so nothing loaded another URL after
            // the 20 s passed on the destroyed screen.
            assertEquals(GardenConstant.BASE_WEB_URL, shadowOf(web).getLastLoadedUrl());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void adShowsOnLaterStartOnceCached() {
        MainActivity first = agreeAndOpenMain();
        // On the first start nothing is cached yet, so the ad image stays hidden.
        assertEquals(View.GONE, first.findViewById(R.id.ad_img).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Waits for the backend to serve both ad images, then for exactly two finished files in
        // the adFile cache folder.
        AppTestSupport.waitFor("ad images downloaded", 20000,
                () -> backend.requestCount("files/ad1.png") > 0 && backend.requestCount("files/ad2.png") > 0);
        AppTestSupport.waitFor("files written", 20000, () -> {
            java.io.File[] files = new java.io.File(first.getCacheDir(), "adFile").listFiles();
            // FileDownloader writes <name>.temp first, then renames it
            return files != null && files.length == 2 && !files[0].getName().contains(".") && !files[1].getName().contains(".");
        });

        // A later start, built without the boot intent, finds the cached images and shows the ad
        // with its mark.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, later.findViewById(R.id.ad_img).getVisibility());
        assertEquals(View.VISIBLE, later.findViewById(R.id.tv_ad_mark).getVisibility());

        // Clicking the ad opens WebViewActivity titled 广告 whose keyId is a URL under
        // Constants.LOCAL_HOST.
        later.findViewById(R.id.ad_img).performClick();
        Intent page = shadowOf(later).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("广告", page.getStringExtra("keyTitle"));
        assertTrue(page.getStringExtra("keyId").startsWith(Constants.LOCAL_HOST));
    }
}
