/*
 * Starts MainActivity with record-audio and overlay permission granted, then turns wake mode on
 * through JavaScriptObject as the web page would. It checks that ChatService is requested and adds
 * a floating TextView window. That window must answer a held-button question and then a second
 * question spoken without pressing. Speech is injected with AIUIMicrophone.say, and answers are
 * polled on the floating view's text.
 */
package com.ixrivo.voicelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.iflytek.aiui.AIUIMicrophone;
import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.MainActivity;
import com.ixrivo.courtyard.common.web.JavaScriptObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

/** Wake mode switched on with the overlay permission granted starts the floating chat window. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    @Test
    public void wakeModeWithOverlayPermissionStartsFloatingChat() {
        AppTestSupport.backend();
        AppTestSupport.hostDownloadService();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Overlay permission is granted so the service is allowed to add its floating window.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        new JavaScriptObject().setWakeEnable(true);
        // Idling the main looper for 500 ms lets the posted work run, so the service start has
        // been issued before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ChatService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records startService, so the service is built by hand from the recorded
        // intent and created.
        ChatService service = Robolectric.buildService(ChatService.class, started).create().get();
        assertTrue(ChatService.isRunning(app));
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        List<View> windows = windowManager.getViews();
        // The most recently added window view is taken to be the floating chat button.
        TextView floating = (TextView) windows.get(windows.size() - 1);
        assertEquals("按住说话", floating.getText().toString());

        long now = SystemClock.uptimeMillis();
        // A press, then speech, then a release mimics hold-to-talk; identical timestamps are
        // enough for the view's touch handling.
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AIUIMicrophone.say("小苗小苗现在几点");
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        AppTestSupport.waitFor("answer in the floating window", 3000,
                () -> floating.getText().toString().startsWith("现在是"));
        // Releasing the button leaves wake mode listening.
        AIUIMicrophone.say("今天星期几");
        AppTestSupport.waitFor("next answer", 3000, () -> floating.getText().toString().startsWith("今天是"));
        // onDestroy is called directly because the service was built with create only. The
        // activity is then torn down.
        service.onDestroy();
        controller.pause().stop().destroy();
    }
}
