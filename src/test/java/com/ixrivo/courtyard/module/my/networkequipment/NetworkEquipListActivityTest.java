/*
 * Sets company 2001 as current in GlobalInfoUtil, then builds the device system list. It checks
 * the header name and a first page of at least 20 rows that starts with 灌溉控制系统 1号. Scrolling to
 * the end must request pageNum 2 and bring the total to 25 rows, and 切换 must start
 * EnterpriseListActivity. The second test builds the adapter directly with an empty list and with
 * null.
 */
package com.ixrivo.courtyard.module.my.networkequipment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.module.my.enterprise.EnterpriseListActivity;
import com.ixrivo.courtyard.module.my.networkequipment.adapter.NetworkEquipListAdapter;
import com.ixrivo.courtyard.util.GlobalInfoUtil;
import com.ixrivo.hmmylib.bean.CompanyKeyBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubbackend.StubBackend;

/** 入网系统: the current company's systems, 20 a page, the next page on scrolling to the end; 切换 opens the company list. */
@RunWith(RobolectricTestRunner.class)
public class NetworkEquipListActivityTest {

    @Test
    public void devicesPageAndSwitchOpensCompanies() {
        StubBackend backend = AppTestSupport.backend();
        AppTestSupport.login(backend, 10001);
        // The current company is set before setup; the header name is asserted right after
        // creation.
        GlobalInfoUtil.getInstance().setCurrentCompanyResult(new Gson().fromJson(
                "{\"companyId\":2001,\"companyName\":\"示范庭院\",\"currentCompany\":true}", CompanyKeyBean.class));
        NetworkEquipListActivity activity = Robolectric.buildActivity(NetworkEquipListActivity.class).setup().get();
        assertEquals("示范庭院", ((TextView) activity.findViewById(R.id.company_name)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.list_rv);
        AppTestSupport.waitFor("page 1", 20000, () -> list.getAdapter().getItemCount() >= 20);
        // measure with 0 specs is unspecified; the layout that follows gives a 1080 by 1920
        // viewport, so holders exist for the first positions.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.equip_name);
        assertEquals("灌溉控制系统 1号", name.getText().toString());

        // scrolling to the end shows the load-more row, which asks for page 2 (the last 5)
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The second layout applies the scroll and binds the last rows, which brings up the
        // load-more row.
        list.layout(0, 0, 1080, 1920);
        // Page 2 is done only when the list holds at least 20 + 5 = 25 rows and the last request
        // asked for pageNum 2.
        AppTestSupport.waitFor("page 2", 20000, () -> list.getAdapter().getItemCount() >= 25
                && backend.lastBody("gardenService/DeviceSystemRpc/selectAllDeviceSystem")
                .getAsJsonObject("pageBean").get("pageNum").getAsInt() == 2);

        activity.findViewById(R.id.change_btn).performClick();
        // Only the started intent is checked; the company list screen itself is not built.
        assertEquals(EnterpriseListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // leaves ButterKnife taking clicks for the next test
    }

    @Test
    public void listHoldsOnlyTheGivenDevices() {
        assertEquals(0, new NetworkEquipListAdapter(new ArrayList<>()).getItemCount());
        // A null list reports zero items, just as an empty one does.
        assertEquals(0, new NetworkEquipListAdapter(null).getItemCount());
    }
}
