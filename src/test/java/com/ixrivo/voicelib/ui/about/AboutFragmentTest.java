/*
 * Adds AboutFragment to MainActivity's fragment_container and lets the main looper run for 500 ms
 * so the agent connection can report. It then checks that the fragment's root TextView shows
 * "UID：" followed by d and lowercase letters or digits.
 */
package com.ixrivo.voicelib.ui.about;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.MainActivity;
import com.ixrivo.courtyard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** About, in the main screen that hosts the voice fragments, shows the uid the agent connected with. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    public void showsTheAiuiUid() {
        AppTestSupport.backend();
        AppTestSupport.hostDownloadService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AboutFragment about = new AboutFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null afterwards.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, about).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        String shown = ((TextView) about.getView()).getText().toString();
        // The shown text is used as the failure message so a mismatch prints what was actually
        // displayed.
        assertTrue(shown, shown.matches("UID：d[0-9a-z]+"));
        controller.pause().stop().destroy();
    }
}
