/*
 * Drives a phone-number change end to end against a local StubBackend. It opens
 * ModifyPhoneActivity from the settings list's row 2 and fetches one code for the current number
 * and one for the new number. It then submits and checks the member record, UserInfo, UserSp and
 * the result code. Next it destroys the screen and asserts that both countdown labels stopped.
 * Finally it hands RESULT_OK back to the settings screen to see the masked number. Its helpers
 * come from SettingActivityTest and ModifyPasswordActivityTest, so their row positions and view
 * ids must stay in step with this test.
 */
package com.ixrivo.courtyard.module.my.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.R;
import com.ixrivo.hmmylib.constant.UserInfo;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubbackend.StubBackend;

/** The phone row opens the change screen; codes to the old and new number change it; the row shows it on return; the countdowns end with the screen. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest {

    @Test
    public void phoneChangedWithBothCodes() {
        StubBackend backend = AppTestSupport.backend();
        // Member 10001 is logged in first, and the old-number code is read for "13800000001", so
        // the backend must hold that number for this member.
        AppTestSupport.login(backend, 10001);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingActivityTest.row(settings, 2).itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ModifyPhoneActivity.class.getName(), started.intent.getComponent().getClassName());

        ActivityController<ModifyPhoneActivity> screen = Robolectric.buildActivity(ModifyPhoneActivity.class, started.intent).setup();
        ModifyPhoneActivity activity = screen.get();
        activity.findViewById(R.id.tv_old_fetch_code).performClick();
        // The code is requested asynchronously, so the test polls the backend for up to 20 s until
        // a code is recorded for that number before typing it in.
        AppTestSupport.waitFor("the old number's code", 20000,
                () -> ModifyPasswordActivityTest.codeSentTo(backend, "13800000001") != null);
        ((EditText) activity.findViewById(R.id.et_old_verify)).setText(ModifyPasswordActivityTest.codeSentTo(backend, "13800000001"));

        ((EditText) activity.findViewById(R.id.et_password)).setText("13900000002");
        activity.findViewById(R.id.tv_verify_code).performClick();
        AppTestSupport.waitFor("the new number's code", 20000,
                () -> ModifyPasswordActivityTest.codeSentTo(backend, "13900000002") != null);
        ((EditText) activity.findViewById(R.id.et_verify)).setText(ModifyPasswordActivityTest.codeSentTo(backend, "13900000002"));

        activity.findViewById(R.id.btn_modify).performClick();
        // The change reply arrives off the main thread, so UserInfo is polled first; the backend
        // record and UserSp are only checked once it shows the new number.
        AppTestSupport.waitFor("the change", 20000, () -> "13900000002".equals(UserInfo.get().getTel()));
        assertEquals("13900000002", backend.member(10001).get("tel").getAsString());
        assertEquals("13900000002", UserSp.getString("key_phoneNumber"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SettingActivityTest.waitClosed(activity);
        // The activity has to be destroyed before the countdown checks, because those checks
        // assert that tearing down the screen stops both timers.
        screen.pause().stop().destroy();
        ModifyPasswordActivityTest.assertCountdownStopped(activity.findViewById(R.id.tv_old_fetch_code));
        ModifyPasswordActivityTest.assertCountdownStopped(activity.findViewById(R.id.tv_verify_code));

        // The settings screen refreshes its phone row only when it receives this result, which is
        // given for the same intent it started.
        shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        // The masked form keeps the first three and last four digits: 13900000002 becomes 139 +
        // **** + 0002.
        assertEquals("139****0002", SettingActivityTest.rowText(settings, 2));
    }
}
