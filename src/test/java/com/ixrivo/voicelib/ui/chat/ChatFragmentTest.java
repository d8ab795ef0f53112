/*
 * Tests the voice chat fragment as reached from the garden web page. setUp follows the real start
 * path: boot page, privacy agreement, MainActivity from the boot intent, then skip. It then takes
 * the JavaScriptObject registered on the garden WebView as "AndroidObj" so tests call it the way
 * the page does. Speech is injected with AIUIMicrophone.say between a press and a release, or
 * while wake mode is listening. Results are read from the laid-out chat list, from the log of
 * spoken text, and from toasts.
 */
package com.ixrivo.voicelib.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.aiui.AIUIMicrophone;
import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.MainActivity;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.bootpage.BootPageActivity;
import com.ixrivo.courtyard.common.web.JavaScriptObject;
import com.ixrivo.courtyard.module.garden.GardenFragment;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The voice assistant opened from the garden page, on the AIUI stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    private ActivityController<BootPageActivity> bootController;
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    private JavaScriptObject page;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        AppTestSupport.hostDownloadService();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bootController = Robolectric.buildActivity(BootPageActivity.class).setup();
        BootPageActivity boot = bootController.get();
        // The privacy dialog has to be agreed to before the boot page starts MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_agree).performClick();
        Intent next = shadowOf(boot).getNextStartedActivity();
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = mainController.get();
        // Skipping takes the main screen to where the garden fragment and its WebView exist.
        main.findViewById(R.id.skip_btn).performClick();
        GardenFragment garden = (GardenFragment) main.getSupportFragmentManager()
                .findFragmentByTag(GardenFragment.class.getName());
        // The bridge object is fetched by name from the WebView's shadow, giving the same instance
        // the page's script would call.
        page = (JavaScriptObject) shadowOf(garden.getmAgentWeb().getWebCreator().getWebView())
                .getJavascriptInterface("AndroidObj");
    }

    @After
    public void tearDown() {
        // Activities are torn down in reverse order of creation, main before boot.
        mainController.pause().stop().destroy();
        bootController.pause().stop().destroy();
    }

    private ChatFragment openChat() {
        // An empty JSON object is enough to open the chat.
        page.goAiui("{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ChatFragment chat = (ChatFragment) main.getSupportFragmentManager()
                .findFragmentByTag(ChatFragment.class.getName());
        assertTrue(chat.isVisible());
        return chat;
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled after dispatch. The looper then idles so handlers posted by the
        // touch run before the next step.
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> shownMessages(ChatFragment chat) {
        RecyclerView list = chat.getView().findViewById(R.id.chat_list);
        // An exact 1080x1920 measure makes the RecyclerView lay out children. Only laid-out
        // children are read, so messages beyond the screen would not appear.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.chat_item_content_text)).getText().toString());
        }
        return texts;
    }

    private static boolean spoke(String text) {
        // A message counts as spoken only if the speech engine logged exactly "speaking: " plus
        // that text under this tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AIUIStandIn")) {
            if (item.msg.equals("speaking: " + text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void holdToTalkShowsRecognisedTextAndSpeaksTheAnswer() {
        ChatFragment chat = openChat();
        View talk = chat.getView().findViewById(R.id.voice_text);

        touch(talk, MotionEvent.ACTION_DOWN);
        AIUIMicrophone.say("现在几点");
        touch(talk, MotionEvent.ACTION_UP);

        AppTestSupport.waitFor("answer", 3000, () -> shownMessages(chat).size() == 2);
        List<String> shown = shownMessages(chat);
        assertEquals("现在几点", shown.get(0));
        // The answer must have the form shown in this example: "现在是9点5分".
        assertTrue(shown.get(1), shown.get(1).matches("现在是\\d+点\\d+分"));
        assertTrue(spoke(shown.get(1)));
    }

    @Test
    public void releaseWithoutSpeechHints() {
        ChatFragment chat = openChat();
        View talk = chat.getView().findViewById(R.id.voice_text);

        touch(talk, MotionEvent.ACTION_DOWN);
        // A press followed straight by a release, with no speech in between, must produce only a
        // toast.
        touch(talk, MotionEvent.ACTION_UP);

        assertEquals("您好像并没有开始说话", ShadowToast.getTextOfLatestToast());
        assertTrue(shownMessages(chat).isEmpty());
    }

    @Test
    public void closeReturnsToGarden() {
        ChatFragment chat = openChat();

        chat.getView().findViewById(R.id.close_frame).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(chat.isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(GardenFragment.class.getName()).isVisible());
    }

    @Test
    public void removedChatLeavesTheEventBus() {
        ChatFragment chat = openChat();

        // Removing the fragment must unregister it from the default EventBus.
        main.getSupportFragmentManager().beginTransaction().remove(chat).commitNow();

        assertFalse(EventBus.getDefault().isRegistered(chat));
    }

    @Test
    public void wakeModeFromThePageListensAndWakeWordBringsChatUp() {
        page.setWakeEnable(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ChatFragment chat = (ChatFragment) main.getSupportFragmentManager()
                .findFragmentByTag(ChatFragment.class.getName());
        // Wake mode creates the chat fragment hidden, with the hold-to-talk button gone and only a
        // hint that names the wake word.
        assertTrue(chat.isHidden());
        TextView hint = chat.getView().findViewById(R.id.voice_hint);
        assertEquals("请说，小苗小苗，唤醒我吧！", hint.getText().toString());
        assertEquals(View.GONE, chat.getView().findViewById(R.id.voice_text).getVisibility());

        AIUIMicrophone.say("小苗小苗");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(chat.isVisible());
        assertEquals(View.VISIBLE, chat.getView().findViewById(R.id.visualizer).getVisibility());
        AIUIMicrophone.say("今天星期几");
        AppTestSupport.waitFor("answer", 3000, () -> shownMessages(chat).size() == 2);
        assertTrue(shownMessages(chat).get(1).startsWith("今天是"));
    }

    private static void choose(MaterialSpinner spinner, int index) {
        touch(spinner, MotionEvent.ACTION_DOWN);
        touch(spinner, MotionEvent.ACTION_UP);
        assertTrue(spinner.getPopupWindow().isShowing());
        ListView list = spinner.getListView();
        // The open list leaves out the item already selected.
        int row = index > spinner.getSelectedIndex() ? index - 1 : index;
        list.performItemClick(null, row, row);
        assertEquals(index, spinner.getSelectedIndex());
    }

    @Test
    public void translationAnswersInTheChosenLanguagePair() {
        ChatFragment chat = openChat();
        choose(chat.getView().findViewById(R.id.src_languege_spinner), 1);
        choose(chat.getView().findViewById(R.id.dst_languege_spinner), 0);
        View talk = chat.getView().findViewById(R.id.voice_text);

        touch(talk, MotionEvent.ACTION_DOWN);
        // The spoken text starts with "翻译", and the reply is expected in the language pair chosen
        // from the two spinners, source item 1 and target item 0.
        AIUIMicrophone.say("翻译good morning I love you Tom");
        touch(talk, MotionEvent.ACTION_UP);

        AppTestSupport.waitFor("answer", 3000, () -> shownMessages(chat).size() == 2);
        assertEquals("早上好我爱你 Tom", shownMessages(chat).get(1));
    }
}
