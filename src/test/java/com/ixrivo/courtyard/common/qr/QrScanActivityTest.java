package com.ixrivo.courtyard.common.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.MainActivity;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.common.web.WebViewActivity;
import com.ixrivo.courtyard.module.garden.GardenConstant;
import com.ixrivo.courtyard.module.my.enterprise.ApplicationInfoActivity;
import com.ixrivo.courtyard.module.my.enterprise.InviteCompanyInfoActivity;
import com.ixrivo.courtyard.util.ConfigUtil;
import com.ixrivo.qr.qrcode.util.QrUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import stubbackend.CompanyApi;
import stubbackend.StubBackend;

/** Scanned codes (album image or hmmycourtyard:// link) routed to the invite pages, web pages or the hint dialog. */
@RunWith(RobolectricTestRunner.class)
public class QrScanActivityTest {

    private StubBackend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        app = RuntimeEnvironment.getApplication();
        // Granted on the application, so permission checks made by any activity in these tests
        // pass.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void companyInviteFromAlbumSendsJoinRequest() throws IOException {
        // the owner of 2001 opens an invite session, as his invite QR screen does
        AppTestSupport.login(backend, 10001);
        // The owner's enterpriseInvite for company 2001 returns JSON data holding a sessionId,
        // which the scanned link must carry.
        String invite = HttpUtil.userApi().enterpriseInvite(Collections.<String, Object>singletonMap("companyId", 2001)).blockingFirst().getData();
        String sessionId = JsonParser.parseString(invite).getAsJsonObject().get("sessionId").getAsString();
        // Switching to member 10003 makes the join request come from someone other than the owner.
        AppTestSupport.login(backend, 10003);
        // Link is QR_BASE, then code 01002, then the session and company; with sessionId s9 it
        // reads QR_BASE + "01002&sessionId=s9&companyId=2001".
        QrScanActivity scanner = scanFromAlbum(ConfigUtil.QR_BASE + "01002&sessionId=" + sessionId + "&companyId=2001");

        // Robolectric does not launch started activities, so the captured intent is replayed into
        // a new InviteCompanyInfoActivity.
        Intent card = waitForStart(scanner, InviteCompanyInfoActivity.class);
        InviteCompanyInfoActivity info = Robolectric.buildActivity(InviteCompanyInfoActivity.class, card).setup().get();
        // The card shows the name of company 2001 as the backend returns it.
        assertEquals("示范庭院", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        info.findViewById(R.id.tv_confirm).performClick();

        // Confirming starts ApplicationInfoActivity, whose intent is replayed the same way so the
        // remark can be typed and sent.
        Intent apply = shadowOf(info).getNextStartedActivity();
        ApplicationInfoActivity form = Robolectric.buildActivity(ApplicationInfoActivity.class, apply).setup().get();
        ((EditText) form.findViewById(R.id.et_apply_info)).setText("张三 园艺师");
        form.findViewById(R.id.tv_send).performClick();

        // Waiting for MainActivity to start marks the send as finished, and only then are the
        // backend's applications read.
        waitForStart(form, MainActivity.class);
        // the owner of 2001 finds the request among his company's applications
        List<JsonObject> applications = backend.area(CompanyApi.class).applications();
        // The last entry is taken as the one this test's send added.
        JsonObject a = applications.get(applications.size() - 1);
        assertEquals(10003, a.get("memberId").getAsInt());
        assertEquals(2001, a.get("companyId").getAsInt());
        assertEquals("张三 园艺师", a.get("remark").getAsString());
    }

    @Test
    public void companyCardWithoutCompanyConfirmsWithoutCrash() {
        // A plain Activity serves only to capture the intent that start() builds.
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        // A null company with session s1 is the edge case; building and confirming the card must
        // not throw.
        InviteCompanyInfoActivity.start(scanner, null, "s1");
        InviteCompanyInfoActivity info = Robolectric.buildActivity(InviteCompanyInfoActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.tv_confirm).performClick();
        // Idling runs the work the click posted to the main thread before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // A missing company reaches the next page as companyId -1; the default of 0 makes an
        // absent extra distinguishable from -1.
        assertEquals(-1, shadowOf(info).getNextStartedActivity().getIntExtra("companyId", 0));
    }

    @Test
    public void schemeLinkOpensPeopleInvitePage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hmmycourtyard://01001x7"));
        // Confirms the manifest routes the custom scheme to SchemeActivity before the activity is
        // built by hand.
        assertEquals(SchemeActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();

        Intent page = waitForStart(activity, WebViewActivity.class);
        // keyId is PEOPLE_INVITE followed by the text after the scheme, here 01001x7.
        assertEquals(GardenConstant.PEOPLE_INVITE + "01001x7", page.getStringExtra("keyId"));
    }

    @Test
    public void urlFromAlbumOpensInWebView() throws IOException {
        // An http(s) URL is opened in WebViewActivity and passed on unchanged as keyId.
        QrScanActivity scanner = scanFromAlbum("https://example.com/garden?id=3");

        Intent page = waitForStart(scanner, WebViewActivity.class);
        assertEquals("https://example.com/garden?id=3", page.getStringExtra("keyId"));
    }

    @Test
    public void unknownTextShowsHintAndConfirmCloses() throws IOException {
        // Plain text that is neither an app link nor a URL.
        QrScanActivity scanner = scanFromAlbum("庭院123");

        Dialog dialog = waitForDialog();
        assertEquals("无法识别二维码内容", ((TextView) dialog.findViewById(R.id.tv_alert_hint)).getText().toString());
        dialog.findViewById(R.id.tv_alert_confirm).performClick();
        // Confirming the hint closes the scanner as well as the dialog.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void otherAppsCodeAsksToOpenThatApp() {
        // Code prefix 02 instead of 01 marks a code meant for the other app.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hmmycourtyard://02001abc"));
        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();

        Dialog dialog = waitForDialog();
        assertEquals("需要用\"华苗木云\"APP打开,是否立即前往？",
                ((TextView) dialog.findViewById(R.id.tv_alert_hint)).getText().toString());
        dialog.findViewById(R.id.tv_alert_confirm).performClick();
        Intent forward = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, forward.getAction());
        assertEquals("hmmy://02001abc", forward.getDataString());
    }

    /** Opens the scanner as QrScanActivity.start does, taps 相册 and hands back a picture of text as the picker would. */
    private QrScanActivity scanFromAlbum(String text) throws IOException {
        Intent intent = new Intent(app, QrScanActivity.class);
        QrScanActivity scanner = Robolectric.buildActivity(QrScanActivity.class, intent).setup().get();
        // The album click posts its work, so the looper is idled before the picker request is
        // read.
        scanner.findViewById(R.id.qr_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker intent is kept because receiveResult must be addressed to the request it
        // answers.
        Intent picker = shadowOf(scanner).getNextStartedActivityForResult().intent;

        File file = new File(app.getCacheDir(), "picked_qr.png");
        // PNG is lossless, so what the scanner decodes equals the text that was encoded.
        Bitmap qr = QrUtil.createQRCodeBitmap(text, 400, 400);
        try (FileOutputStream out = new FileOutputStream(file)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file Uri stands where a picker would put the chosen image's Uri.
        shadowOf(scanner).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return scanner;
    }

    /**
     * Polls with peek, which does not consume, and checks only the head of the queue; a different
     * activity started first would keep the wait from matching until it times out.
     */
    private static Intent waitForStart(Activity from, Class<? extends Activity> target) {
        AppTestSupport.waitFor(target.getSimpleName() + " started", 10000, () -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && target.getName().equals(next.getComponent().getClassName());
        });
        // Consumes the matched intent, so a later check sees only activities started after it.
        return shadowOf(from).getNextStartedActivity();
    }

    private static Dialog waitForDialog() {
        // Requires the tv_alert_hint view, so a dialog of another layout is not taken for the
        // hint.
        AppTestSupport.waitFor("hint dialog", 10000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_hint) != null);
        return ShadowDialog.getLatestDialog();
    }
}
