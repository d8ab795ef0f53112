/*
 * Drives the login screens against StubBackend with phone 13800000001. The paths covered are
 * password login reached from the garden web page's goLoginAction, LoginActivity's password form,
 * SMS code login, and password reset through a code. Each test starts logged out and opens each
 * screen from the intent the previous screen started, in the order a user moves through them. A
 * wrong password or code must raise its toast and leave the user logged out before the right input
 * logs in as member 10001. The sent code is read from LoginApi's record of codes.
 */
package com.ixrivo.courtyard.module.my.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.MainActivity;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.bootpage.BootPageActivity;
import com.ixrivo.courtyard.common.web.JavaScriptObject;
import com.ixrivo.courtyard.module.garden.GardenFragment;
import com.ixrivo.courtyard.util.UserUtil;
import com.ixrivo.hmmylib.constant.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubbackend.LoginApi;
import stubbackend.StubBackend;

/** The login screens against the stand-in backend, as the page's goLoginAction reaches them. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The backend knows this phone as member 10001 with password courtyard123, as the assertions
     * below rely on.
     */
    private static final String PHONE = "13800000001";

    private StubBackend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        // The download service is hosted before any screen is built.
        AppTestSupport.hostDownloadService();
        // Clearing the user makes checkLogin false at the start of every test, which the login
        // waits and the refusal assertions depend on.
        UserUtil.clearUserInfo();
    }

    /** The activity the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // is opened once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return next(intent);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Intent intent) throws Exception {
        // The class comes from the intent's component, and T is whatever the caller assigns; a
        // different screen fails with a ClassCastException at that assignment.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap; the looper then runs, as ButterKnife's click debounce waits for it. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Here the looper is idled after the tap, unlike EnterpriseTestSupport.click, which idles
        // before it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void waitToast(String text) {
        // Only the latest toast is compared, polled for up to 5000 ms.
        AppTestSupport.waitFor("toast " + text, 5000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen LoginActivity.start opens, with the agreement ticked. */
    private PasswordLoginActivity passwordLogin() {
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        // The agreement box must be ticked before the login button will log in.
        click(login, R.id.user_check_frame);
        return login;
    }

    private void loginWith(PasswordLoginActivity login, String password) {
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, password);
        click(login, R.id.login_btn);
    }

    @Test
    public void pageLoginActionOpensLoginAndPasswordLoginReachesThePage() throws Exception {
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        // Agreeing in the privacy dialog lets the boot page start MainActivity, taken next from
        // its started intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_agree).performClick();
        MainActivity main = next(boot);
        click(main, R.id.skip_btn);
        // The garden fragment is looked up by its class name used as the fragment tag.
        GardenFragment garden = (GardenFragment) main.getSupportFragmentManager()
                .findFragmentByTag(GardenFragment.class.getName());
        WebView web = garden.getmAgentWeb().getWebCreator().getWebView();
        // The shadow WebView loads nothing, so a progress of 100 is reported by hand to the chrome
        // client.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);

        ((JavaScriptObject) shadowOf(web).getJavascriptInterface("AndroidObj")).goLoginAction();
        PasswordLoginActivity login = next(main);
        click(login, R.id.user_check_frame);

        loginWith(login, "wrong-password");
        waitToast("账号或密码错误");
        // The refused password must leave the user logged out.
        assertFalse(UserUtil.checkLogin());

        loginWith(login, "courtyard123");
        AppTestSupport.waitFor("login", 5000, () -> UserUtil.checkLogin());
        assertEquals(10001, UserInfo.get().getMemberId());
        // The token saved under key_token must equal the one in UserInfo.
        assertEquals(UserInfo.get().getToken(), UserSp.getString("key_token"));
        assertEquals("庭院用户", UserInfo.get().getNickName());
        // Idling runs the posted JavaScript call, after which the page must have received
        // loginSuccess together with the token.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("loginSuccess") && js.contains(UserInfo.get().getToken()));
    }

    @Test
    public void loginActivityLogsInWithAPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // password_login switches LoginActivity to its password form, whose phone field is
        // et_number.
        click(login, R.id.password_login);
        type(login, R.id.et_number, PHONE);
        type(login, R.id.et_password, "courtyard123");
        click(login, R.id.login_btn);
        AppTestSupport.waitFor("login", 5000, () -> UserUtil.checkLogin());
        assertEquals(10001, UserInfo.get().getMemberId());
        assertEquals(UserInfo.get().getToken(), UserSp.getString("key_token"));
    }

    @Test
    public void smsLoginTakesTheSentCodeAndRefusesAWrongOne() throws Exception {
        PasswordLoginActivity login = passwordLogin();
        click(login, R.id.tv_verify_login);
        VerifyLoginActivity verifyLogin = next(login);
        click(verifyLogin, R.id.user_check_frame);
        type(verifyLogin, R.id.et_phone, PHONE);
        click(verifyLogin, R.id.login_btn);
        // The code screen is started only after the code request returns; peeking waits for it
        // without taking the intent, so next can still open it.
        AppTestSupport.waitFor("code sent", 5000, () -> shadowOf(verifyLogin).peekNextStartedActivity() != null);
        VerifyInputActivity input = next(verifyLogin);
        String code = backend.area(LoginApi.class).lastCode(PHONE);

        // The editable code field is the second child of the phone_code group.
        EditText codeField = (EditText) ((ViewGroup) input.findViewById(R.id.phone_code)).getChildAt(1);
        // The wrong code always differs from the sent one: it is 000000 unless the sent code is
        // 000000, in which case it is 111111.
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        click(input, R.id.login_btn);
        waitToast("验证码错误");
        assertFalse(UserUtil.checkLogin());

        // The same field is reused on the same screen, so the second attempt is made without
        // restarting.
        codeField.setText(code);
        click(input, R.id.login_btn);
        AppTestSupport.waitFor("login", 5000, () -> UserUtil.checkLogin());
        assertEquals(10001, UserInfo.get().getMemberId());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeThenLogsIn() throws Exception {
        PasswordLoginActivity login = passwordLogin();
        click(login, R.id.btn_forget_password);
        ForgetPasswordActivity forget = next(login);
        type(forget, R.id.et_phone, PHONE);
        click(forget, R.id.login_btn);
        AppTestSupport.waitFor("code sent", 5000, () -> shadowOf(forget).peekNextStartedActivity() != null);
        VerifyInputActivity input = next(forget);
        EditText codeField = (EditText) ((ViewGroup) input.findViewById(R.id.phone_code)).getChildAt(1);
        String code = backend.area(LoginApi.class).lastCode(PHONE);

        codeField.setText(code.equals("000000") ? "111111" : "000000");
        click(input, R.id.login_btn);
        waitToast("验证码错误");
        // After the refusal, the latest dialog must not be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        codeField.setText(code);
        click(input, R.id.login_btn);
        // The correct code opens NewPasswordActivity, taken here from the started intent.
        AppTestSupport.waitFor("code checked", 5000, () -> shadowOf(input).peekNextStartedActivity() != null);
        NewPasswordActivity newPassword = next(input);
        type(newPassword, R.id.et_password, "new-secret");
        type(newPassword, R.id.et_confirm_password, "new-secret");
        click(newPassword, R.id.login_btn);
        AppTestSupport.waitFor("password set", 5000, () -> shadowOf(newPassword).peekNextStartedActivity() != null);
        // Setting the password opens a fresh PasswordLoginActivity, whose agreement box has to be
        // ticked again.
        PasswordLoginActivity again = next(newPassword);
        click(again, R.id.user_check_frame);

        loginWith(again, "courtyard123");
        // The old password must now be refused; only new-secret logs in.
        waitToast("账号或密码错误");
        loginWith(again, "new-secret");
        AppTestSupport.waitFor("login", 5000, () -> UserUtil.checkLogin());
    }
}
