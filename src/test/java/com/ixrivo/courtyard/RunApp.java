/*
 * Walks through the app in one Robolectric test with native graphics on a fixed 360x640dp xhdpi
 * screen. It starts the StubBackend, builds the package's launcher activity from its launch
 * intent, agrees in the privacy dialog, skips the countdown and reports the garden page's load by
 * hand. At each step show() pumps the main looper, prints every visible non-empty text in the
 * window and writes the window's pixels to a PNG in target/run. It asserts nothing itself; only
 * the countdown wait or an exception can fail it.
 */
package com.ixrivo.courtyard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixrivo.courtyard.module.garden.GardenConstant;
import com.ixrivo.courtyard.module.garden.GardenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Runs the app as a user opens it (README: mvn -B test -Dtest=RunApp): the stand-in backend, then
 * the launcher intent under Robolectric. Prints the texts of each screen and writes PNGs of them
 * to target/run/. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    /**
     * Output folder, resolved against the working directory of the test run; run() creates it
     * before the first screenshot.
     */
    private final File out = new File("target/run");

    @Test
    public void run() throws Exception {
        AppTestSupport.backend();
        AppTestSupport.hostDownloadService();
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();

        // The launcher class is read from the launch intent instead of being named here, so the
        // run starts at the activity a user would open.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity boot = Robolectric.buildActivity(launcher, launch).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("1-privacy", privacy.getWindow());

        privacy.findViewById(R.id.tv_privacy_agree).performClick();
        Intent next = shadowOf(boot).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView skip = main.findViewById(R.id.skip_btn);
        // Waits until the countdown shows a value from 0S to 3S before capturing the main screen,
        // so the screenshot shows a running countdown.
        AppTestSupport.waitFor("countdown", 20000, () -> skip.getText().toString().matches("[0-3]S 跳过"));
        show("2-main", main.getWindow());

        skip.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Robolectric ends the exit animation without drawing its frames, so the hidden overlay would
        // be drawn at its first frame; after the real last frame it is fully faded.
        main.findViewById(R.id.boot_frame).clearAnimation();
        GardenFragment garden = (GardenFragment) main.getSupportFragmentManager()
                .findFragmentByTag(GardenFragment.class.getName());
        WebView web = garden.getmAgentWeb().getWebCreator().getWebView();
        ShadowWebView shadowWeb = shadowOf(web);
        System.out.println("[garden] loading " + shadowWeb.getLastLoadedUrl());
        show("3-garden-loading", main.getWindow());

        // Robolectric's WebView fetches nothing: fetch the page from the stand-in here and report
        // the load to the page's clients as the web engine would.
        System.out.println("[garden] page from the stand-in: " + fetch(GardenConstant.BASE_WEB_URL));
        // The callbacks follow a real engine's order: started, progress 100, finished.
        shadowWeb.getWebViewClient().onPageStarted(web, GardenConstant.BASE_WEB_URL, null);
        shadowWeb.getWebChromeClient().onProgressChanged(web, 100);
        shadowWeb.getWebViewClient().onPageFinished(web, GardenConstant.BASE_WEB_URL);
        show("4-garden", main.getWindow());
    }

    /**
     * Needs a laid-out window, because a zero width or height makes createBitmap throw. The redraw
     * is forced before copying, and the looper idle after PixelCopy runs the main-thread handler
     * the copy reports to before the bitmap is compressed. The copy's result code is ignored.
     */
    private void show(String name, Window window) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = window.getDecorView();
        System.out.println("== " + name);
        printTexts(root);
        root.invalidate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        PixelCopy.request(window, bitmap, result -> { }, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        File png = new File(out, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   -> " + png.getPath());
    }

    /**
     * Depth-first walk that skips any view not VISIBLE together with all its children; each
     * non-empty TextView prints on one line with its newlines turned into spaces.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                System.out.println("   " + text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /**
     * Returns the status code followed by the page text with script blocks dropped, remaining tags
     * turned into spaces and whitespace collapsed. For example, 200 with
     * <p>Hi</p><script>x</script> gives "200 Hi". An error status makes getInputStream throw
     * before anything is returned.
     */
    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return connection.getResponseCode() + " " + html.replaceAll("(?s)<script.*?</script>", "")
                    .replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
        }
    }
}
