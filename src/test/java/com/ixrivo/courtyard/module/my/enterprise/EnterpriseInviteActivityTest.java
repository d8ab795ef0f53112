/*
 * Checks the company invite screen against a StubBackend. It starts the screen from a plain caller
 * activity and waits for the QR image to load after one qrCodeKey request carrying the company id.
 * It then shares the image through the picture dialog and saves it into the external pictures
 * directory. A second test calls ShareUtil's picture dialog directly and checks that the shared
 * bitmap is not recycled. Both tests use EnterpriseTestSupport to open whichever activity was
 * started last.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.caller;
import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.click;
import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.util.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

import stubbackend.StubBackend;

/** 邀请二维码: the company's invite QR from a qrCodeKey session, shared and saved. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseInviteActivityTest {

    @Test
    public void inviteQrShowsAndShares() {
        StubBackend backend = AppTestSupport.backend();
        AppTestSupport.login(backend, 10001);
        Activity messages = caller();
        EnterpriseInviteActivity.start(messages, 2001, "示范庭院", backend.baseUrl() + "files/avatar1.png");
        EnterpriseInviteActivity invite = next(messages, EnterpriseInviteActivity.class);
        View retry = invite.findViewById(R.id.tv_retry);
        ImageView qr = invite.findViewById(R.id.img_qr);
        // The QR counts as loaded only when the retry view is gone and the image view holds a
        // drawable, polled for up to 20000 ms.
        AppTestSupport.waitFor("qr", 20000, () -> retry.getVisibility() == View.GONE && qr.getDrawable() != null);
        // Exactly one qrCodeKey request is expected for a single opening of the screen.
        assertEquals(1, backend.requestCount("memberInfo/MemberManagementRpc/qrCodeKey"));
        // The companyId in the request body must be the 2001 passed to start.
        assertEquals(2001, backend.lastBody("memberInfo/MemberManagementRpc/qrCodeKey").get("companyId").getAsInt());

        // click idles the main looper before tapping, so this tap is not lost behind earlier work.
        click(invite, R.id.tv_share);
        Dialog share = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor("share dialog", 5000, share::isShowing);
        share.findViewById(R.id.tv_share_wx_session).performClick();
        // The dialog closing after the session tap signals that the share ran, and the invite
        // screen must stay open afterwards.
        AppTestSupport.waitFor("shared", 5000, () -> !share.isShowing());
        assertFalse(invite.isFinishing());

        click(invite, R.id.tv_save);
        // The save is detected when the media scanner shadow records a path, and the first
        // recorded path is read next.
        AppTestSupport.waitFor("saved", 5000, () -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertEquals(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), saved.getParentFile());
        // A nonzero length shows that image data was written, not just that an empty file was
        // created.
        assertTrue(saved.length() > 0);
    }

    @Test
    public void sharingADecodedBitmapLeavesItUsable() {
        Activity activity = caller();
        Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo);
        ShareUtil.get().sharePicDialog(activity, logo);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx_session).performClick();
        // The caller still holds the decoded bitmap, so sharing it must leave it unrecycled.
        assertFalse(logo.isRecycled());
    }
}
