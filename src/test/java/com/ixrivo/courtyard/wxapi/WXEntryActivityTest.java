/*
 * Simulates WeChat returning a successful auth response for an openid that no member is bound to.
 * It builds WXEntryActivity from the intent the SDK produces and follows it to
 * WeChatBandPhoneActivity. There a phone number receives a code and is bound, after which the
 * member is logged in with that number. Destroying the bind screen must also stop its code
 * countdown.
 */
package com.ixrivo.courtyard.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.module.my.setting.ModifyPasswordActivityTest;
import com.ixrivo.courtyard.util.UserUtil;
import com.ixrivo.courtyard.wxapi.view.WeChatBandPhoneActivity;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubbackend.LoginApi;
import stubbackend.StubBackend;

/** WeChat sign-in: the app gets WeChat's auth response, an unbound account binds a phone; the code countdown ends with the screen. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void unboundWeChatUserBindsAPhoneAndIsLoggedIn() {
        StubBackend backend = AppTestSupport.backend();
        // Starting logged out lets the checkLogin assertion show that an unbound WeChat account
        // alone does not log anyone in.
        UserUtil.clearUserInfo();
        Application app = RuntimeEnvironment.getApplication();

        // What the WeChat app sends back after the user allowed sign-in (no WeChat app here).
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The backend issues an auth code tied to a new openid, so the app's login call finds no
        // bound member.
        resp.code = backend.area(LoginApi.class).weChatAuthCode("wx-openid-new");
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        // MMessageActV2.send turns the bundle into an activity intent for this package;
        // Robolectric records it instead of launching anything.
        MMessageActV2.send(app, args);
        Intent response = shadowOf(app).getNextStartedActivity();
        // The token extra is set on the recorded intent before WXEntryActivity is built from it.
        response.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, response).setup().get();

        // The bind page is started only after the asynchronous login call answers, so the test
        // polls for up to 5 s.
        AppTestSupport.waitFor("binding page", 5000, () -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(WeChatBandPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserUtil.checkLogin());

        ActivityController<WeChatBandPhoneActivity> screen = Robolectric.buildActivity(WeChatBandPhoneActivity.class, next).setup();
        WeChatBandPhoneActivity bind = screen.get();
        ((EditText) bind.findViewById(R.id.et_number)).setText("13900000002");
        bind.findViewById(R.id.tv_verify_code).performClick();
        // The code is requested in the background, so the test polls until the backend has
        // recorded one for the number.
        AppTestSupport.waitFor("code", 5000, () -> backend.area(LoginApi.class).lastCode("13900000002") != null);
        ((EditText) bind.findViewById(R.id.et_verify)).setText(backend.area(LoginApi.class).lastCode("13900000002"));
        bind.findViewById(R.id.btn_bind).performClick();

        AppTestSupport.waitFor("login", 5000, () -> UserUtil.checkLogin());
        assertEquals("13900000002", UserInfo.get().getTel());

        // The screen is destroyed first, because the check that follows asserts that teardown
        // stops the countdown.
        screen.pause().stop().destroy();
        ModifyPasswordActivityTest.assertCountdownStopped(bind.findViewById(R.id.tv_verify_code));
    }
}
