/*
 * Walks the company management flow for member 10001. The manager screen lists the current
 * company, and its button opens the company's message screen. There, applicant 10002 is agreed,
 * given the remark 小李 in StaffNotesSettingActivity, and removed again through that screen's header
 * button and a confirmation dialog. Each step is checked both on screen and through CompanyApi,
 * the backend area holding members, applications and remarks. setUp logs in before each test so
 * every screen starts with a session.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.caller;
import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.click;
import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.next;
import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.row;
import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubbackend.CompanyApi;
import stubbackend.StubBackend;

/** 企业管理 → 企业消息: an applicant is agreed, gets a remark, and is removed again. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseManagerActivityTest {

    /**
     * Backend area fetched in setUp after login and read by the assertions to see members,
     * applications and remarks.
     */
    private CompanyApi companies;

    @Before
    public void setUp() {
        StubBackend backend = AppTestSupport.backend();
        AppTestSupport.login(backend, 10001);
        companies = backend.area(CompanyApi.class);
    }

    @Test
    public void applicantAgreedRemarkedAndRemoved() {
        Activity my = caller();
        EnterpriseManagerActivity.start(my);
        EnterpriseManagerActivity manager = next(my, EnterpriseManagerActivity.class);
        View company = row(manager, 1, 0);
        // The name cell holds both the company name and the 当前企业 label, so only its start and end
        // are checked.
        assertTrue(text(company, R.id.company_name).startsWith("示范庭院"));
        assertTrue(text(company, R.id.company_name).endsWith("当前企业"));

        company.findViewById(R.id.change_btn).performClick();
        EnterpriseMessageActivity messages = next(manager, EnterpriseMessageActivity.class);
        View applicant = row(messages, 1, 0);
        assertEquals("园丁小李", text(applicant, R.id.apply_name));
        applicant.findViewById(R.id.agree_btn).performClick();
        // Agreeing is complete only when 10002 belongs to company 2001 and the row shows its
        // settings button; both conditions are polled together.
        AppTestSupport.waitFor("agreed", 10000, () -> companies.memberIds(2001).contains(10002)
                && row(messages, 1, 0).findViewById(R.id.setting_btn).getVisibility() == View.VISIBLE);
        // Once agreed, the applicant no longer appears among the applications.
        assertTrue(companies.applications().isEmpty());

        row(messages, 1, 0).findViewById(R.id.setting_btn).performClick();
        // The intent is peeked first so the result can be delivered against it later; next then
        // takes the same intent to build the settings screen.
        Intent settingIntent = shadowOf(messages).peekNextStartedActivityForResult().intent;
        StaffNotesSettingActivity setting = next(messages, StaffNotesSettingActivity.class);
        ((EditText) setting.findViewById(R.id.et_apply_info)).setText("小李");
        click(setting, R.id.tv_confirm);
        // Confirming saves the remark and finishes the settings screen, so finishing is the signal
        // to check the backend.
        AppTestSupport.waitFor("remark saved", 10000, setting::isFinishing);
        assertEquals("小李", companies.remark(2001, 10002));
        // Robolectric does not deliver the result by itself; receiving RESULT_OK makes the message
        // screen show the remark as the row name.
        shadowOf(messages).receiveResult(settingIntent, Activity.RESULT_OK, null);
        AppTestSupport.waitFor("remark shown", 10000,
                () -> "小李".equals(text(row(messages, 1, 0), R.id.apply_name)));

        row(messages, 1, 0).findViewById(R.id.setting_btn).performClick();
        StaffNotesSettingActivity again = next(messages, StaffNotesSettingActivity.class);
        // The header's right button asks to remove the member, and the removal happens only after
        // the alert is confirmed.
        click(again, R.id.tv_head_right);
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.tv_alert_confirm).performClick();
        AppTestSupport.waitFor("removed", 10000, () -> !companies.memberIds(2001).contains(10002));
        // Only member 10001 remains in company 2001.
        assertEquals(Arrays.asList(10001), companies.memberIds(2001));
    }
}
