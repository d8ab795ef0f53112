package com.ixrivo.courtyard.module.my.enterprise;

import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.caller;
import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.click;
import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import stubbackend.StubBackend;

/** 邀请二维码: the company's invite QR from a qrCodeKey session, retried after a failure, and shared. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseInviteActivityTest {

    @Test
    public void inviteQrShowsAfterRetryAndShares() throws Exception {
        StubBackend backend = AppTestSupport.backend();
        AppTestSupport.login(backend, 10001);
        // The QR app codes are the QR area's endpoints (stubbackend.QrApi): while the backend
        // lacks them the QR fails and is retried once this test answers them.
        boolean qrArea = answers(backend, "AppServer/getAllList");
        Activity messages = caller();
        EnterpriseInviteActivity.start(messages, 2001, "示范庭院", backend.baseUrl() + "files/avatar1.png");
        EnterpriseInviteActivity invite = next(messages, EnterpriseInviteActivity.class);
        View retry = invite.findViewById(R.id.tv_retry);
        ImageView qr = invite.findViewById(R.id.img_qr);
        if (!qrArea) {
            AppTestSupport.waitFor("retry", 10000, () -> retry.getVisibility() == View.VISIBLE);
            backend.route("AppServer/getAllList", call -> codes("appCode", "01"));
            backend.route("qrcode-service/qrcodeSystem/AppserviceRpc/getByCode", call -> {
                JsonObject data = new JsonObject();
                data.addProperty("appServiceCode", "003");
                data.addProperty("appServiceName", call.str("appServiceName"));
                return StubBackend.Reply.ok(data);
            });
            click(invite, R.id.tv_retry);
        }
        AppTestSupport.waitFor("qr", 20000, () -> retry.getVisibility() == View.GONE && qr.getDrawable() != null);
        assertEquals(1, backend.requestCount("memberInfo/MemberManagementRpc/qrCodeKey"));
        assertEquals(2001, backend.lastBody("memberInfo/MemberManagementRpc/qrCodeKey").get("companyId").getAsInt());

        click(invite, R.id.tv_share);
        Dialog share = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor("share dialog", 5000, share::isShowing);
        share.findViewById(R.id.tv_share_wx_session).performClick();
        AppTestSupport.waitFor("shared", 5000, () -> !share.isShowing());
        assertFalse(invite.isFinishing());
    }

    private static StubBackend.Reply codes(String key, String value) {
        JsonObject item = new JsonObject();
        item.addProperty(key, value);
        JsonArray data = new JsonArray();
        data.add(item);
        return StubBackend.Reply.ok(data);
    }

    private static boolean answers(StubBackend backend, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write("{}".getBytes("UTF-8"));
        return c.getResponseCode() != 404;
    }
}
