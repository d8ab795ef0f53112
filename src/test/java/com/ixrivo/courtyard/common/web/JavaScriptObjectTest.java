/*
 * Exercises the JavaScriptObject bridge registered as AndroidObj on the garden page's WebView,
 * inside a fully launched MainActivity. openGardenPage goes through the boot flow (privacy
 * consent, the boot page's forward, skipping the splash, advancing the clock), then takes
 * GardenFragment's WebView and its registered interface, reports the page as loaded and clears
 * activities started so far. Tests call bridge methods through call and run on a separate
 * JavaBridge thread and then idle the main looper, and they read the page's answers from the last
 * JavaScript evaluated on the WebView. Rows answers contact and media queries from a static map
 * that is cleared after every test.
 */
package com.ixrivo.courtyard.common.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.MainActivity;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.app.CourtyardApp;
import com.ixrivo.courtyard.bootpage.BootPageActivity;
import com.ixrivo.courtyard.common.qr.QrScanActivity;
import com.ixrivo.courtyard.common.record.AudioRecorder;
import com.ixrivo.courtyard.module.garden.GardenFragment;
import com.ixrivo.courtyard.module.my.login.PasswordLoginActivity;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.maplib.locate.ChoosePositionActivity;
import com.ixrivo.voicelib.ui.chat.ChatFragment;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import stubbackend.StubBackend;

/** window.AndroidObj as the garden page calls it (on the bridge thread), with MainActivity hosting the page. */
@RunWith(RobolectricTestRunner.class)
public class JavaScriptObjectTest {

    private StubBackend backend;
    private Application app;
    private MainActivity main;
    private WebView web;
    private JavaScriptObject js;

    @Before
    public void openGardenPage() {
        backend = AppTestSupport.backend();
        AppTestSupport.hostDownloadService();
        app = RuntimeEnvironment.getApplication();
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        // The boot page shows the privacy dialog first; agreeing starts MainActivity, whose intent
        // is replayed on the next line.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_agree).performClick();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(boot).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.skip_btn).performClick();
        // Advances the paused main looper by 1100 ms so that delayed work queued after the skip
        // runs before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        GardenFragment garden = (GardenFragment) main.getSupportFragmentManager()
                .findFragmentByTag(GardenFragment.class.getName());
        web = garden.getmAgentWeb().getWebCreator().getWebView();
        // Using the object Robolectric recorded for the WebView means tests call the same instance
        // the page would.
        js = (JavaScriptObject) shadowOf(web).getJavascriptInterface("AndroidObj");
        // Progress 100 reports the page as loaded, and clearing the queue keeps setup's starts
        // from being taken for a test's own.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(main).clearNextStartedActivities();
    }

    @After
    public void clearRows() {
        // tables is static and shared across tests, so clearing stops one test's rows from
        // answering another's queries.
        Rows.tables.clear();
    }

    /** Calls the bridge on its own thread, as the web engine does, then lets the main thread run. */
    private static <T> T call(Callable<T> method) throws Exception {
        // FutureTask captures the result or exception of the bridge method so it can be returned
        // on the test thread.
        FutureTask<T> task = new FutureTask<>(method);
        Thread bridge = new Thread(task, "JavaBridge");
        bridge.start();
        // join waits for the bridge method to return; idle then runs anything it posted to the
        // main thread.
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        // An exception thrown by the bridge method comes back here wrapped in ExecutionException.
        return task.get();
    }

    private static void run(Runnable method) throws Exception {
        // Wraps a void bridge method so it goes through the same thread and idle steps as call.
        call(() -> {
            method.run();
            return null;
        });
    }

    private String lastJs() {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // An empty string when nothing has been evaluated yet lets the startsWith and contains
        // checks inside waitFor run without a null check.
        return js == null ? "" : js;
    }

    @Test
    public void voiceEntrySetsWakeUpAndOpensChat() throws Exception {
        run(() -> js.setWakeEnable(true));
        assertTrue(call(js::getWakeEnable));

        run(() -> js.goAiui("3001"));
        // goAiui stores the yard id on CourtyardApp and shows the ChatFragment.
        assertEquals("3001", CourtyardApp.getCurrentYardId());
        ChatFragment chat = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getName());
        assertTrue(chat.isVisible());
    }

    @Test
    public void recordsPcmFileAndPlaysPageAudio() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // Each read fills the whole buffer with byte 7 and reports it full; the 5 ms sleep paces
        // the recording thread.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (byte) 7);
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        run(js::initRecord);
        // initRecord answers later through an initRecordRes(...) call on the page, so the test
        // waits for it.
        AppTestSupport.waitFor("initRecordRes", 3000, () -> lastJs().startsWith("initRecordRes("));
        assertTrue(lastJs(), lastJs().contains("\"success\":true"));

        // An empty string from startRecord is the success answer.
        assertEquals("", call(js::startRecord));
        File pcm = new File(AudioRecorder.getInstance().getPcmFilePath());
        // Waits for data in the PCM file before stopping, so the file has bytes to check.
        AppTestSupport.waitFor("recording", 3000, () -> pcm.length() > 0);
        run(js::stopRecord);
        run(js::releaseRecord);
        byte[] recorded = Files.readAllBytes(pcm.toPath());
        // A last byte of 7 shows the file holds data from the audio source set above.
        assertEquals(7, recorded[recorded.length - 1]);

        List<byte[]> played = new ArrayList<>();
        // The listener receives each buffer written to an AudioTrack, collecting what playback
        // produced.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> played.add(data);
        ShadowAudioTrack.addAudioDataListener(listener);
        byte[] sound = {1, 2, 3, 4};
        // The page sends audio as base64 inside JSON; bytes {1,2,3,4} encode to "AQIDBA==".
        run(() -> js.playAudio("{\"base64Code\":\"" + Base64.encodeToString(sound, Base64.NO_WRAP) + "\"}"));
        run(js::pauseAudio);
        run(js::releaseAudioPlay);
        ShadowAudioTrack.removeAudioDataListener(listener);
        // Exactly one write carrying the four bytes, and pausing and releasing add none.
        assertEquals(1, played.size());
        assertArrayEquals(sound, played.get(0));
    }

    @Test
    public void stopRightAfterStartEndsRecording() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        run(js::initRecord);
        AppTestSupport.waitFor("initRecordRes", 3000, () -> lastJs().startsWith("initRecordRes("));
        run(() -> {
            // Start and stop come in the same bridge call with no gap, the case where stop follows
            // start at once.
            js.startRecord();
            js.stopRecord();
        });
        // Half a second gives the recorder time to settle; the status is read before
        // releaseRecord, which could change it.
        Thread.sleep(500);
        AudioRecorder.Status status = AudioRecorder.getInstance().getStatus();
        run(js::releaseRecord);
        assertEquals(AudioRecorder.Status.STATUS_STOP, status);
    }

    @Test
    public void pagesOpenTabsScannerAndLogin() throws Exception {
        // The count is read first and checked relative to it, not against a fixed number.
        int tabs = call(js::getTabSize);
        String url = "http://127.0.0.1:8088/app_web/courtyard/#/news";
        run(() -> js.newTab(url));
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(url, tab.getStringExtra("keyId"));
        // Building the page is what makes it count in getTabSize.
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, tab).setup();
        assertEquals(tabs + 1, (int) call(js::getTabSize));
        run(js::finishPage);
        // finishPage closes the opened page, not MainActivity.
        assertTrue(page.get().isFinishing());
        page.destroy();

        run(js::scanCode);
        // scanCode's start is read from the application's shadow, not MainActivity's.
        assertEquals(QrScanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.login(backend, 10001);
        run(js::goLoginAction);
        // goLoginAction clears the logged-in member, leaving memberId 0, and opens the password
        // login page.
        assertEquals(0, UserInfo.get().getMemberId());
        assertEquals(PasswordLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectContactAnswersOnContact() throws Exception {
        // Contact 7 with its name, plus one phone row whose number contains spaces.
        Rows.put("/contacts/7", new String[]{"_id", "display_name"}, new Object[]{7, "张三"});
        Rows.put("/data/phones", new String[]{"data1"}, new Object[]{"138 0000 1234"});
        // Registering Rows under the contacts authority sends the resolver's queries for these
        // paths to it.
        Robolectric.setupContentProvider(Rows.class, "com.android.contacts");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);

        run(js::selectContact);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Replies as the system picker would, with the chosen contact's Uri.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        shadowOf(Looper.getMainLooper()).idle();
        // The number reaches the page with its spaces removed: "138 0000 1234" becomes
        // "13800001234".
        assertEquals("onContact('{\"name\":\"张三\",\"tel\":\"13800001234\"}')", lastJs());
    }

    @Test
    public void locateAnswersOnLocateWithDevicePosition() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        // The fix gets the current time so it counts as recent.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        run(js::locate);
        // bd09ll lies a few hundred metres off the device's WGS84 fix; pages of earlier tests that
        // never loaded answer code 3 first (EventBus reaches every page)
        AppTestSupport.waitFor("onLocate with the position", 5000, () -> lastJs().matches(
                "onLocate\\('\\{\"lat\":\"30\\.2[78]\\d*\",\"lon\":\"120\\.1[56]\\d*\".*\"errorCode\":0}'\\)"));
    }

    @Test
    public void locateRefusedAnswersErrorCode2() throws Exception {
        // No location permission is granted here, so locate shows the permission hint first.
        run(js::locate);
        AppTestSupport.waitFor("permission hint", 3000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the hint answers errorCode 2 with that message.
        assertEquals("onLocate('{\"errorMsg\":\"获取定位权限失败\",\"errorCode\":2}')", lastJs());
    }

    @Test
    public void locateWithoutFixAnswersItsErrorCode() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        run(js::locate);
        // Waits past any errorCode 3 answers from earlier pages, then expects errorCode 62 because
        // no fix was set.
        AppTestSupport.waitFor("onLocate", 5000, () -> lastJs().startsWith("onLocate(") && !lastJs().contains("\"errorCode\":3"));
        assertEquals("onLocate('{\"errorMsg\":\"定位失败\",\"errorCode\":62}')", lastJs());
    }

    @Test
    public void locateUiReturnsChosenPosition() throws Exception {
        run(js::locateUi);
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        // locateUi opens the position picker for result with request code 99.
        assertEquals(99, open.requestCode);
        ChoosePositionActivity picker = Robolectric.buildActivity(ChoosePositionActivity.class, open.intent).setup().get();
        ((EditText) picker.findViewById(com.ixrivo.maplib.R.id.et_longitude)).setText("120.15");
        ((EditText) picker.findViewById(com.ixrivo.maplib.R.id.et_latitude)).setText("30.28");
        ((EditText) picker.findViewById(com.ixrivo.maplib.R.id.et_address)).setText("西湖区文三路");
        picker.findViewById(com.ixrivo.maplib.R.id.tv_confirm).performClick();
        assertTrue(picker.isFinishing());

        // Passes the picker's result to MainActivity as the system would on return.
        shadowOf(main).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // startsWith leaves room for later fields; regionCode is empty because none was entered.
        assertTrue(lastJs(), lastJs().startsWith("onLocate('{\"lat\":\"30.28\",\"lon\":\"120.15\",\"regionCode\":\"\",\"address\":\"西湖区文三路\""));
    }

    @Test
    public void wxShareOffersFriendAndMoments() throws Exception {
        run(() -> js.wxShare("{\"url\":\"http://127.0.0.1:8088/app_web/courtyard/#/share\",\"title\":\"庭院\",\"description\":\"分享\"}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tv_share_wx_timeline));
        // Choosing the chat-session target dismisses the share dialog.
        dialog.findViewById(R.id.tv_share_wx_session).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The request reaches the WeChat OpenSDK, which refuses it here: no WeChat app on the device.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));
    }

    @Test
    public void fileInputReturnsPickedImageToPage() throws Exception {
        // Two media rows, a JPEG with id 5 and a PDF with id 6, served under the media store's
        // images path.
        Rows.put("/external/images/media", new String[]{"_id", "_display_name", "mime_type"},
                new Object[]{5, "garden.jpg", "image/jpeg"}, new Object[]{6, "notes.pdf", "application/pdf"});
        Robolectric.setupContentProvider(Rows.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the hook on, the page's file chooser opens MainActivity's photo picker with
        // REQUEST_PHOTO.
        run(() -> js.hookPictureSelect(true));

        // One-slot array so the callback lambda can store the Uris it is handed.
        Uri[][] answer = new Uri[1][];
        ValueCallback<Uri[]> input = value -> answer[0] = value;
        // Acts as the page's file input asking to choose one image.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, input, new ImageInput());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_PHOTO, open.requestCode);

        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, open.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = null;
        // Finds the ListView among the root's children, keeping the last one found.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ListView) {
                list = (ListView) root.getChildAt(i);
            }
        }
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The root's last child is clicked to finish the selection.
        root.getChildAt(root.getChildCount() - 1).performClick();

        shadowOf(main).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The chosen image comes back as its media Uri, id 5 appended to the images path.
        assertArrayEquals(new Uri[]{Uri.parse("content://media/external/images/media/5")}, answer[0]);
    }

    @Test
    public void dataMethodsAnswerFromTheLoggedInMember() throws Exception {
        // login returns the token it issued, which getToken must hand to the page unchanged.
        String token = AppTestSupport.login(backend, 10001);
        assertEquals(token, call(js::getToken));
        assertTrue(call(js::getMemberInfo).contains("\"memberId\":10001"));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, call(js::getVersion));
        assertEquals(0, (int) call(js::safeAreaBottom));
        // Member 10001 lacks the add permission for garden, so hasPermission answers false.
        assertFalse(call(() -> js.hasPermission("garden", "add")));
        run(() -> js.showToast("已保存"));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }

    /** The page's <input type=file accept=image/*>. */
    private static class ImageInput extends WebChromeClient.FileChooserParams {
        @Override
        public int getMode() {
            // MODE_OPEN asks for a single existing file.
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return null;
        }
    }

    /** The device's content (contacts, media): fixed rows per path. */
    public static class Rows extends ContentProvider {
        /**
         * Keyed by Uri path; row 0 of each table holds the column names and the rows after it hold
         * data.
         */
        static final Map<String, Object[][]> tables = new HashMap<>();

        static void put(String path, String[] columns, Object[]... rows) {
            // One extra slot for the column row, then the data rows are copied in after it.
            Object[][] table = new Object[rows.length + 1][];
            table[0] = columns;
            System.arraycopy(rows, 0, table, 1, rows.length);
            tables.put(path, table);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            Object[][] table = tables.get(uri.getPath());
            if (table == null) {
                // An unregistered path answers a null cursor rather than an empty one.
                return null;
            }
            MatrixCursor cursor = new MatrixCursor((String[]) table[0]);
            for (int i = 1; i < table.length; i++) {
                cursor.addRow(table[i]);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
