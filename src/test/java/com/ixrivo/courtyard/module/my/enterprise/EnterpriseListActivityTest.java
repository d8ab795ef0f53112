/*
 * Covers the company switch list for member 10001. The first row is marked 当前公司 and the second row
 * offers 切换. Tapping 切换 must move the marker, show a toast, and update both the backend member
 * record and UserInfo's company key. The second test holds the StubBackend's monitor while the
 * screen is built and destroyed, so the list reply can only go out after the screen is gone. It
 * then checks that the list stayed empty.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.caller;
import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.next;
import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.row;
import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.R;
import com.ixrivo.hmmylib.constant.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
        // row waits until at least 2 rows exist and lays out the list before reading a position.
        assertEquals("当前公司", text(row(list, 2, 0), R.id.change_btn));
        assertEquals("城南苗圃", text(row(list, 2, 1), R.id.company_name));
        assertEquals("切换", text(row(list, 2, 1), R.id.change_btn));

        row(list, 2, 1).findViewById(R.id.change_btn).performClick();
        // The switch is complete when row 1's button text turns into 当前公司; rows keep their order,
        // so row 0 must now offer 切换.
        AppTestSupport.waitFor("switched", 10000, () -> "当前公司".equals(text(row(list, 2, 1), R.id.change_btn)));
        assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("切换", text(row(list, 2, 0), R.id.change_btn));
        // The backend's stored current company for member 10001 becomes 2002, the company in row
        // 1.
        assertEquals(2002, backend.member(10001).getAsJsonObject("currentCompany").get("companyId").getAsInt());
        // The app's company key must follow the switch to company 2002 as well.
        assertEquals("account-2002", UserInfo.get().getCompanyKey());
    }

    @Test
    public void listArrivingAfterLeavingIsDropped() throws InterruptedException {
        StubBackend backend = AppTestSupport.backend();
        AppTestSupport.login(backend, 10001);
        RecyclerView rv;
        synchronized (backend) { // the stand-in answers under this lock: the reply waits until the screen is gone
            // setup runs the create-to-resume lifecycle, which sends the list request, and destroy
            // runs before the monitor is released.
            ActivityController<EnterpriseListActivity> controller = Robolectric.buildActivity(EnterpriseListActivity.class).setup();
            rv = controller.get().findViewById(R.id.list_rv);
            controller.pause().stop().destroy();
        }
        // Exactly one getcompanySwitchList request confirms the reply went out after the monitor
        // was released.
        AppTestSupport.waitFor("list request", 10000, () -> backend.requestCount("PassportServer/getcompanySwitchList") == 1);
        // The sleep gives the late reply time to arrive, and the idle that follows runs any
        // main-thread callback it posted; only then is the item count meaningful.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // rv was captured before destroy, so its adapter can still be read; zero items means the
        // late reply was dropped.
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
