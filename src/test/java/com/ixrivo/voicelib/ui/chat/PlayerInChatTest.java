/*
 * Drives the app end to end under Robolectric against a shared stub backend, checking what happens
 * when a spoken music request reaches the chat. Each test calls playInChat, which accepts the boot
 * page's privacy dialog, opens the main screen and then the chat through GoAiuiEvent, and speaks
 * the request while the talk view is held. The test then waits on the chat's PlayerViewModel play
 * state, the chat's messages or the player child pages. setUp fixes the media duration, device id
 * and permissions before any activity is built. Request counts on kuwo/tranklink and
 * kuwo/orderStatus show how many link lookups and status polls the app made.
 */
package com.ixrivo.voicelib.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.iflytek.aiui.AIUIMicrophone;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.MainActivity;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.bootpage.BootPageActivity;
import com.ixrivo.courtyard.common.event.GoAiuiEvent;
import com.ixrivo.voicelib.ui.player.PlayerLoginFragment;
import com.ixrivo.voicelib.ui.player.PlayerPayFragment;
import com.ixrivo.voicelib.utils.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubbackend.KuwoApi;
import stubbackend.StubBackend;

/** Music requests in the chat: playback with the controller, a singer with no songs, the Kuwo login and the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayerInChatTest {

    private StubBackend backend;
    private KuwoApi kuwo;
    /**
     * Both are set only by playInChat, so text, page and every play-state wait need it to have run
     * first.
     */
    private ChatFragment chat;
    private PlayerViewModel player;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        kuwo = backend.area(KuwoApi.class);
        AppTestSupport.hostDownloadService();
        // Gives every data source a 60000 ms duration and no preparation delay, so any stream URL
        // the backend hands out can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // a device's ANDROID_ID, from which the player's serial number comes
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "3f2a9c41d07b6e85");
        // Granted before the activities are built, so permission checks pass without a request
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Puts the Kuwo routes back after a test replaced one. */
    @After
    public void tearDown() {
        // register re-routes every Kuwo path, including the user-info route that userInfoReply may
        // have replaced on the shared backend.
        kuwo.register(backend);
    }

    /** Makes the user-info endpoint answer with the given Kuwo reply. */
    private void userInfoReply(String json) {
        // Status 200 with a UTF-8 JSON body; the route stays replaced until tearDown.
        backend.route("kuwo/userInfo", call -> new StubBackend.Reply(200, "application/json;charset=UTF-8",
                json.getBytes(StandardCharsets.UTF_8)));
    }

    /** Opens the chat from the main screen as the web page's goAiui does, and asks for music by holding to talk. */
    private void playInChat(String request) {
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        // The privacy dialog must be the latest one shown after setup, or findViewById runs on
        // null.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_agree).performClick();
        // Agreeing starts the next activity; building MainActivity from that same intent keeps
        // whatever extras the boot page put in it.
        Intent next = shadowOf(boot).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        EventManager.post(new GoAiuiEvent());
        // Runs the main looper 500 ms ahead so the event is handled and the chat fragment is
        // committed before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        chat = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getName());
        // Using the fragment's own factory and owner returns the same PlayerViewModel instance the
        // chat observes.
        player = ViewModelProviders.of(chat, chat.mViewModelFactory).get(PlayerViewModel.class);
        View talk = chat.requireView().findViewById(R.id.voice_text);
        // The order matters: press starts listening, say queues the spoken text, release ends the
        // utterance so it is sent.
        ChatFragmentTest.touch(talk, MotionEvent.ACTION_DOWN);
        AIUIMicrophone.say(request);
        ChatFragmentTest.touch(talk, MotionEvent.ACTION_UP);
    }

    private TextView text(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Null when that child page is not shown, which the tests use to check which of the login and
     * pay pages appeared.
     */
    private Fragment page(Class<? extends Fragment> type) {
        return chat.getChildFragmentManager().findFragmentByTag(type.getName());
    }

    @Test
    public void musicRequestPlaysWithPrevPauseNextOnTheController() {
        playInChat("播放周杰伦的歌");
        View view = chat.requireView();
        TextView name = text(view, R.id.control_song_name);
        AppTestSupport.waitFor("first song playing", 10000,
                () -> player.getPlayState().getValue().playing && "晴天".equals(name.getText().toString()));

        view.findViewById(R.id.control_next).performClick();
        AppTestSupport.waitFor("second song playing", 10000,
                () -> player.getPlayState().getValue().playing && "稻香".equals(name.getText().toString()));
        view.findViewById(R.id.control_prev).performClick();
        AppTestSupport.waitFor("first song again", 10000,
                () -> player.getPlayState().getValue().playing && "晴天".equals(name.getText().toString()));

        view.findViewById(R.id.control_play).performClick();
        AppTestSupport.waitFor("paused", 5000, () -> !player.getPlayState().getValue().playing);
        assertEquals("晴天", name.getText().toString());
        // One link request per song started: first song, next, then the first song fetched again
        // on prev, so 3.
        assertEquals(3, backend.requestCount("kuwo/tranklink"));
    }

    @Test
    public void userInfoWithoutAccountStillPlaysTheFreeSong() {
        // A reply with no account object still lets the free song play after one link request.
        userInfoReply("{\"code\":200,\"msg\":\"成功\"}");
        playInChat("播放晴天");
        AppTestSupport.waitFor("song playing", 10000, () -> player.getPlayState().getValue().playing);
        assertEquals(1, backend.requestCount("kuwo/tranklink"));
    }

    @Test
    public void singerNotInTheCatalogueFindsNoSongToPlay() {
        playInChat("播放林俊杰的歌");
        AppTestSupport.waitFor("no song found", 10000,
                () -> ChatFragmentTest.shownMessages(chat).contains("没有找到可以播放的歌曲"));
        assertNull(page(PlayerLoginFragment.class));
        // No link is requested when the search finds nothing, and no login page is opened.
        assertEquals(0, backend.requestCount("kuwo/tranklink"));
    }

    @Test
    public void songNeedingAnAccountBringsKuwoSmsLogin() {
        playInChat("播放七里香");
        // The fragment is added before its view is created, so the wait also needs getView to be
        // non-null.
        AppTestSupport.waitFor("login page", 10000,
                () -> page(PlayerLoginFragment.class) != null && page(PlayerLoginFragment.class).getView() != null);
        View login = page(PlayerLoginFragment.class).requireView();

        ((EditText) login.findViewById(R.id.player_login_mobile)).setText("13800005678");
        login.findViewById(R.id.player_login_send_sms).performClick();
        AppTestSupport.waitFor("sms sent", 10000, () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.player_login_code)).setText(kuwo.smsCode("13800005678"));
        login.findViewById(R.id.player_login_submit).performClick();

        AppTestSupport.waitFor("user info shown", 10000,
                () -> text(login, R.id.player_login_user).getText().toString().equals("已登录：酷我用户5678（非会员）"));
    }

    @Test
    public void accountWithoutTokenBringsPayPageNotLogin() {
        // An account whose token is null leads to the pay page instead of the login page.
        userInfoReply("{\"code\":200,\"msg\":\"成功\",\"account\":{\"type\":\"kuwo\","
                + "\"account_data\":{\"username\":\"酷我用户5678\",\"is_vip\":false,\"token\":null}}}");
        playInChat("播放七里香");
        AppTestSupport.waitFor("pay page", 10000, () -> page(PlayerPayFragment.class) != null);
        assertNull(page(PlayerLoginFragment.class));
    }

    @Test
    public void songNeedingPayingBringsPayQrCodeAndStaysUnpaid() {
        // Binds the device id, which comes from the ANDROID_ID set in setUp, to an account on the
        // stub before the request is made.
        kuwo.bindDevice(DeviceUtils.getDeviceId(RuntimeEnvironment.getApplication()), "13800005678");
        playInChat("播放七里香");
        // Waits until the pay view exists, both products are listed and the account line is
        // filled.
        AppTestSupport.waitFor("pay page with products", 10000, () -> page(PlayerPayFragment.class) != null
                && page(PlayerPayFragment.class).getView() != null
                && ((RadioGroup) page(PlayerPayFragment.class).requireView().findViewById(R.id.player_pay_products)).getChildCount() == 2
                && text(page(PlayerPayFragment.class).requireView(), R.id.player_pay_account).length() > 0);
        View pay = page(PlayerPayFragment.class).requireView();

        pay.findViewById(R.id.player_pay_order).performClick();
        AppTestSupport.waitFor("qr code", 10000, () -> ((ImageView) pay.findViewById(R.id.player_pay_qrcode)).getDrawable() != null);
        // Only one order was placed, so the first id is that one.
        long orderId = kuwo.orderIds().iterator().next();
        // the status is polled every 800 ms of the main looper's clock (kept under the main screen's
        // 5 s ad download and update check, which this test does not wait for)
        long[] advanced = {0};
        // Each check moves the clock by 100 ms, for at most 30 steps (3000 ms). Two polls at 800
        // ms need about 1600 ms, which leaves margin. Past the cap, the lambda only rechecks the
        // count.
        AppTestSupport.waitFor("status polled twice", 10000, () -> {
            if (advanced[0] < 3000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                advanced[0] += 100;
            }
            return backend.requestCount("kuwo/orderStatus") >= 2;
        });
        assertEquals("等待支付", text(pay, R.id.player_pay_status).getText().toString());
        // Status 0 means the order is stored as still unpaid.
        assertEquals(0, kuwo.order(orderId).get("status").getAsInt());
        assertEquals("vip_1m", kuwo.order(orderId).get("productType").getAsString());

        // leaving the page stops polling
        pay.findViewById(R.id.player_pay_close).performClick();
        // Lets the removal of the pay fragment commit before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page(PlayerPayFragment.class));
    }
}
