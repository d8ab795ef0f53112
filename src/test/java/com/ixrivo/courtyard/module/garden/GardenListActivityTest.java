/*
 * Runs the garden list screen against the stub backend as member 10001. It waits for the rows,
 * taps 切换 on one garden, then checks that garden 2002 became current on the server, in the row
 * labels, in the stored garden id and company key, and in the permissions JavaScriptObject
 * reports. It then empties the in-memory company keys and menus and sets up MainActivity, to show
 * that the same permissions come back from stored state alone. The row and hasText helpers find a
 * list child by any TextView text nested inside it, so headers and rows are matched the same way.
 */
package com.ixrivo.courtyard.module.garden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.MainActivity;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.common.web.JavaScriptObject;
import com.ixrivo.hmmylib.constant.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubbackend.StubBackend;

/** The member's gardens in sections; 切换 makes a garden current here and on the server, with its menus for the page. */
@RunWith(RobolectricTestRunner.class)
public class GardenListActivityTest {

    @Test
    public void switchesGarden() {
        StubBackend backend = AppTestSupport.backend();
        AppTestSupport.login(backend, 10001);
        GardenListActivity activity = Robolectric.buildActivity(GardenListActivity.class).setup().get();
        View list = activity.findViewById(R.id.list_rv);
        // The rows arrive asynchronously from the backend, so nothing is read until the second
        // garden's row exists.
        AppTestSupport.waitFor("garden rows", 10000, () -> row(list, "东湖园林 养护员") != null);
        // The cast works only because row returns the header child itself, which must then be a
        // bare TextView.
        assertEquals("个人园林", ((TextView) row(list, "个人园林")).getText().toString());

        TextView change = row(list, "东湖园林 养护员").findViewById(R.id.change_btn);
        assertEquals("切换", change.getText().toString());
        change.performClick();

        // The switch counts as done when the backend's member record reports
        // currentCompany.companyId 2002, not when the UI changes.
        AppTestSupport.waitFor("switchCompany", 10000,
                () -> backend.member(10001).getAsJsonObject("currentCompany").get("companyId").getAsInt() == 2002);
        assertEquals("当前园林", ((TextView) row(list, "东湖园林 养护员").findViewById(R.id.change_btn)).getText().toString());
        assertEquals("切换", ((TextView) row(list, "示范庭院 管理员").findViewById(R.id.change_btn)).getText().toString());
        // Both stored values belong to company 2002, which shows that the switch rewrote local
        // storage and UserInfo and not just the labels.
        assertEquals("a-2002-1", UserSp.getString("keyGardenId"));
        assertEquals("key-2002-1", UserInfo.get().getCompanyKey());

        // the page's menu permissions come from the switched garden's account
        JavaScriptObject page = new JavaScriptObject();
        // The page's permissions reflect the new garden: edit is granted and add is not.
        assertTrue(page.hasPermission("garden", "edit"));
        assertFalse(page.hasPermission("garden", "add"));

        // a new start: nothing in memory; the main screen's user refresh selects the stored garden again
        UserInfo.get().setCompanyKeyList(new ArrayList<>());
        UserInfo.get().setMenuList(null);
        AppTestSupport.hostDownloadService();
        Robolectric.buildActivity(MainActivity.class).setup();
        // A non-null menu list is the sign that MainActivity's user refresh has run for the stored
        // garden.
        AppTestSupport.waitFor("menus of the stored garden", 10000, () -> UserInfo.get().getMenuList() != null);
        assertTrue(page.hasPermission("garden", "edit"));
        assertFalse(page.hasPermission("garden", "add"));
    }

    /** The list row (or header) showing text, or null. */
    private static View row(View list, String text) {
        // Only children currently attached to the list are scanned, so a row scrolled out of view
        // yields null.
        ViewGroup rv = (ViewGroup) list;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (hasText(child, text)) {
                return child;
            }
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView) {
            // contentEquals compares characters with any CharSequence and needs an exact match; a
            // TextView is not searched further.
            return text.contentEquals(((TextView) v).getText());
        }
        // A depth-first search through nested groups, so the text may sit at any depth inside the
        // row.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
