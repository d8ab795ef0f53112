/*
 * Changes the logged-in member's password on ModifyPasswordActivity and checks each refusal along
 * the way. The phone shows masked, and the code button disables itself while a code is sent.
 * Mismatched passwords are refused without a forgotPassword request, and a wrong code is refused
 * by the backend while the screen stays open. The right code sends the MD5 of the new password.
 * After the screen is destroyed, the code button's text must stop changing; assertCountdownStopped
 * and codeSentTo are shared with other tests.
 */
package com.ixrivo.courtyard.module.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrivo.baselib.util.Md5Utils;
import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubbackend.LoginApi;
import stubbackend.SettingApi;
import stubbackend.StubBackend;

/** Password change with a code sent to the member's phone: mismatch caught, wrong code refused, then changed; the countdown ends with the screen. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    /**
     * The change endpoint; its request count and last body show whether a change was sent and with
     * what password.
     */
    private static final String FORGOT = "memberInfo/MemberAppLoginRpc/forgotPassword";

    @Test
    public void passwordChangedWithTheSentCode() {
        StubBackend backend = AppTestSupport.backend();
        AppTestSupport.login(backend, 10001);
        ActivityController<ModifyPasswordActivity> screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup();
        ModifyPasswordActivity activity = screen.get();
        // The middle four digits are masked: 13800000001 shows as 138****0001.
        assertEquals("138****0001", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());

        TextView getCode = activity.findViewById(R.id.tv_verify_code);
        getCode.performClick();
        // The button disables itself on the tap, before any code arrives.
        assertFalse(getCode.isEnabled());
        AppTestSupport.waitFor("the code", 20000, () -> codeSentTo(backend, "13800000001") != null);
        String code = codeSentTo(backend, "13800000001");

        EditText verify = activity.findViewById(R.id.et_verify);
        EditText password = activity.findViewById(R.id.et_password);
        EditText confirm = activity.findViewById(R.id.et_confirm_password);
        verify.setText(code);
        password.setText("secret1");
        confirm.setText("secret2");
        activity.findViewById(R.id.btn_modify).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // No request means the mismatch is caught on the device before any call is made.
        assertEquals(0, backend.requestCount(FORGOT));

        confirm.setText("secret1");
        // The wrong code changes only the first digit: 9 becomes 0 and any other digit goes up by
        // one, so 4821 becomes 5821 and 9012 becomes 0012.
        verify.setText(code.charAt(0) == '9' ? "0" + code.substring(1) : (char) (code.charAt(0) + 1) + code.substring(1));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this
        activity.findViewById(R.id.btn_modify).performClick();
        // The wait needs both the single request and a toast other than the mismatch one, so it
        // cannot pass on the earlier toast.
        AppTestSupport.waitFor("the refusal", 20000, () -> backend.requestCount(FORGOT) == 1
                && !"两次输入的密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        // Advancing the looper 600 ms lets any delayed finish run, and the screen must still be
        // open after the refusal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(activity.isFinishing());

        verify.setText(code);
        activity.findViewById(R.id.btn_modify).performClick();
        AppTestSupport.waitFor("the change", 20000, () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend receives the Md5Utils digest of secret1, not the plain text.
        assertEquals(Md5Utils.getStringMD5("secret1"), backend.lastBody(FORGOT).get("password").getAsString());
        SettingActivityTest.waitClosed(activity);
        // Destroying the screen must end the countdown that the helper checks next.
        screen.pause().stop().destroy();
        assertCountdownStopped(getCode);
    }

    /** The code button's countdown shows the same for 1.5 s, longer than a tick. */
    public static void assertCountdownStopped(TextView button) {
        // waitFor is used here only to pass 1.5 s of real time; the text read before the wait must
        // match the text read after it.
        String shown = button.getText().toString();
        long end = System.currentTimeMillis() + 1500;
        AppTestSupport.waitFor("1.5 s", 5000, () -> System.currentTimeMillis() > end);
        assertEquals(shown, button.getText().toString());
    }

    /** The code last sent to phone: the old number's (settings area) or one the login area sent. */
    static String codeSentTo(StubBackend backend, String phone) {
        // The settings area is asked first, and the login area is used only when it has no code;
        // null means neither area has sent one, which the waiting caller keeps polling on.
        String code = backend.area(SettingApi.class).lastCode(phone);
        return code != null ? code : backend.area(LoginApi.class).lastCode(phone);
    }
}
