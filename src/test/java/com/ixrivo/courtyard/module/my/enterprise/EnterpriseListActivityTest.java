package com.ixrivo.courtyard.module.my.enterprise;

import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.caller;
import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.next;
import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.row;
import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.R;
import com.ixrivo.hmmylib.constant.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubbackend.StubBackend;

/** 企业列表: 切换 makes the chosen company the current one, on the backend and in the app. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseListActivityTest {

    @Test
    public void switchChangesCurrentCompany() {
        StubBackend backend = AppTestSupport.backend();
        AppTestSupport.login(backend, 10001);
        Activity equipment = caller();
        EnterpriseListActivity.start(equipment);
        EnterpriseListActivity list = next(equipment, EnterpriseListActivity.class);
        assertEquals("当前公司", text(row(list, 2, 0), R.id.change_btn));
        assertEquals("城南苗圃", text(row(list, 2, 1), R.id.company_name));
        assertEquals("切换", text(row(list, 2, 1), R.id.change_btn));

        row(list, 2, 1).findViewById(R.id.change_btn).performClick();
        AppTestSupport.waitFor("switched", 10000, () -> "当前公司".equals(text(row(list, 2, 1), R.id.change_btn)));
        assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("切换", text(row(list, 2, 0), R.id.change_btn));
        assertEquals(2002, backend.member(10001).getAsJsonObject("currentCompany").get("companyId").getAsInt());
        assertEquals("account-2002", UserInfo.get().getCompanyKey());
    }
}
