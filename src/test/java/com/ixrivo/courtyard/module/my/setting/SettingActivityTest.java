/*
 * Exercises the settings screen of a logged-in member against StubBackend, with setUp building a
 * fresh activity for each test. Rows are addressed by adapter position: 0 is the avatar, 1 the
 * nickname, 2 the phone and 4 clear cache. Effects are checked on the app side through UserInfo
 * and the row texts, and on the server side through the backend's member record. Logout is
 * verified by replaying the old token straight to the backend. The static helpers row, rowText and
 * waitClosed are also called from other tests in this package, so changes to them affect those
 * tests too.
 */
package com.ixrivo.courtyard.module.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.common.event.OnLoginEvent;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.just.agentweb.AgentWebConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubbackend.StubBackend;

/** The settings rows of the logged-in member: nickname, avatar, clear cache, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private StubBackend backend;
    /**
     * Kept from the login so the logout test can replay it once the session has ended.
     */
    private String token;
    private SettingActivity activity;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        token = AppTestSupport.login(backend, 10001);
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Forces a measure and layout so the RecyclerView creates and binds its children. Without
     * that, findViewHolderForAdapterPosition finds no holder and returns null. Position is the
     * adapter index, so row(activity, 2) is the third row.
     */
    static RecyclerView.ViewHolder row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.list_rv);
        list.measure(0, 0);
        // The fixed 1080x1920 bounds give the list room to lay out every row position these tests
        // use, up to 4.
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Runs the clock until the screen's delayed finish (scheduled from an io thread) has run. */
    static void waitClosed(Activity activity) {
        AppTestSupport.waitFor("the screen to close", 20000, () -> {
            // Each poll advances the main looper by 100 ms so a postDelayed finish can fire;
            // waitFor keeps polling until isFinishing is true or 20 s pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity.isFinishing();
        });
    }

    static String rowText(Activity activity, int position) {
        return ((TextView) row(activity, position).itemView.findViewById(R.id.setting_right_tv)).getText().toString();
    }

    @Test
    public void nicknameChangedThroughInputDialog() {
        // This is the nickname the backend starts member 10001 with.
        assertEquals("庭院用户", rowText(activity, 1));
        row(activity, 1).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(" 新昵称 ");
        dialog.findViewById(R.id.tv_confirm).performClick();

        AppTestSupport.waitFor("the new nickname in row 1", 20000, () -> "新昵称".equals(rowText(activity, 1)));
        assertEquals("新昵称", backend.member(10001).get("nickName").getAsString());
        assertEquals("新昵称", UserInfo.get().getNickName());
    }

    @Test
    public void avatarRowPicksPhotoUploadsItAndSavesItsUrl() throws Exception {
        // Storage permissions are granted up front so the avatar click goes straight to the picker
        // instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        row(activity, 0).itemView.performClick();
        // The picker is started asynchronously. peek only looks at the next intent, and the
        // following get consumes it.
        AppTestSupport.waitFor("the photo picker", 20000, () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;

        // the picker hands back the chosen file
        File photo = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 64x64 PNG is written so the upload has a decodable image file to send.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The chosen path is returned under "extra_result_selection_path", the extra the screen
        // reads for the picked file.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", paths));

        // uploaded to the OSS stand-in, then the member's avatar is its URL
        AppTestSupport.waitFor("the new avatar", 20000,
                () -> backend.member(10001).get("photoUrl").getAsString().contains("/oss/"));
        String url = backend.member(10001).get("photoUrl").getAsString();
        // Besides being saved, the URL must really serve the uploaded file, so a plain GET has to
        // answer 200.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void clearCacheEmptiesWebCache() throws Exception {
        // The file is placed under AgentWeb's cache path so the clear-cache row has something to
        // delete.
        File cacheDir = new File(AgentWebConfig.getCachePath(activity));
        cacheDir.mkdirs();
        File cached = new File(cacheDir, "page.cache");
        Files.write(cached.toPath(), new byte[]{1, 2, 3});

        row(activity, 4).itemView.performClick();

        // This is checked right after the click without waiting, so the test expects the cache to
        // be cleared synchronously.
        assertFalse(cached.exists());
        assertEquals("清除缓存成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAfterConfirmEndsSession() throws Exception {
        activity.findViewById(R.id.loginout_btn).performClick();
        // The logout button only opens an alert; the session ends after its confirm button is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_confirm).performClick();

        AppTestSupport.waitFor("the logout", 20000, () -> UserInfo.get().getMemberId() == 0);
        waitClosed(activity);
        // The sticky OnLoginEvent left on the default bus must now report the logged-out state.
        assertFalse(EventBus.getDefault().getStickyEvent(OnLoginEvent.class).isLogin());
        // the old token is refused now
        assertEquals(StubBackend.CODE_LOGIN_TIMEOUT, resultCode("memberInfo/MemberQueryRpc/getMyInfo", token));
    }

    /**
     * Posts an empty JSON body with the token header directly to the backend, bypassing the app,
     * and returns the resultCode from the reply envelope. This shows whether the server still
     * accepts the session.
     */
    private int resultCode(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return reply.get("resultCode").getAsInt();
        }
    }
}
