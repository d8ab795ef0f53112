/*
 * Attaches MyFragment to a bare AppCompatActivity with user info cleared. It checks that the login
 * prompt shows and that both the login text and settings lead to PasswordLoginActivity. It then
 * logs in, sets the current company and posts an OnLoginEvent, and checks the name, company, auth
 * badge and a nickname change. Last, it checks the screen each entry opens. The host and root
 * fields are shared with the helpers. assertOpens idles the main looper before each click, and
 * assertRowOpens lays out a RecyclerView so its first row exists.
 */
package com.ixrivo.courtyard.module.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.common.event.OnLoginEvent;
import com.ixrivo.courtyard.common.qr.QrScanActivity;
import com.ixrivo.courtyard.module.my.enterprise.EnterpriseListActivity;
import com.ixrivo.courtyard.module.my.enterprise.EnterpriseManagerActivity;
import com.ixrivo.courtyard.module.my.login.PasswordLoginActivity;
import com.ixrivo.courtyard.module.my.networkequipment.NetworkEquipListActivity;
import com.ixrivo.courtyard.module.my.setting.SettingActivity;
import com.ixrivo.courtyard.util.GlobalInfoUtil;
import com.ixrivo.courtyard.util.UserUtil;
import com.ixrivo.hmmylib.bean.CompanyKeyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubbackend.StubBackend;

/** The "My" tab: logged out it leads to login; logged in it shows the user and opens its screens. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * The host is where started activities are read from, and root is the fragment's view searched
     * by the helpers.
     */
    private AppCompatActivity host;
    private View root;

    @Test
    public void showsUserAndOpensScreens() {
        StubBackend backend = AppTestSupport.backend();
        // User info is cleared before the fragment is created, so it starts in the logged-out
        // state.
        UserUtil.clearUserInfo();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyFragment fragment = new MyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();

        assertEquals(View.VISIBLE, root.findViewById(R.id.login_state_tv).getVisibility());
        assertOpens(R.id.click_login_tv, PasswordLoginActivity.class);
        // While logged out, settings also redirects to login.
        assertOpens(R.id.my_setting, PasswordLoginActivity.class);

        AppTestSupport.login(backend, 10001);
        // The company parsed here, with currentCompany true, is what my_company_name is expected
        // to show.
        GlobalInfoUtil.getInstance().setCurrentCompanyResult(new Gson().fromJson(
                "{\"companyId\":2001,\"companyName\":\"示范庭院\",\"currentCompany\":true}", CompanyKeyBean.class));
        // The header refresh is driven by this event; idling the main looper lets it run before
        // the checks.
        EventManager.postSticky(new OnLoginEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, root.findViewById(R.id.login_state_tv).getVisibility());
        assertEquals("庭院用户", text(R.id.my_username));
        assertEquals("示范庭院", text(R.id.my_company_name));
        assertTrue(root.findViewById(R.id.img_person_auth).isSelected());

        // The nickname change reaches the header only after the main looper runs.
        UserUtil.updateNickName("新昵称");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新昵称", text(R.id.my_username));

        assertOpens(R.id.my_setting, SettingActivity.class);
        assertOpens(R.id.my_icon_outer, SettingActivity.class);
        assertOpens(R.id.my_scan, QrScanActivity.class);
        assertOpens(R.id.change_role_btn, EnterpriseListActivity.class);
        assertRowOpens(R.id.my_tool_list, NetworkEquipListActivity.class);
        assertRowOpens(R.id.my_manager_list, EnterpriseManagerActivity.class);
        shadowOf(Looper.getMainLooper()).idle(); // leaves ButterKnife taking clicks for the next test
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void assertOpens(int id, Class<? extends Activity> screen) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this
        root.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent, so each check sees only what its own click
        // launched.
        assertEquals(screen.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertRowOpens(int listId, Class<? extends Activity> screen) {
        RecyclerView list = root.findViewById(listId);
        // A zero measure spec is UNSPECIFIED; measuring and then laying out at 1080 by 1920 makes
        // the list create view holders, without which position 0 would have no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 0 is the first entry of the given list.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(screen.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
