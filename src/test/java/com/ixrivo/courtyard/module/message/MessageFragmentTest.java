/*
 * Hosts MessageFragment in a bare AppCompatActivity as member 10001 and tests its garden cards. It
 * pages from 20 to 22 items by scrolling to the end, turns garden g03's warning on from its closed
 * card and off from its swipe menu, each time after a confirmation dialog, and opens
 * WarnMessageActivity from an open card. Rows are found by their tv_name text among attached
 * children. A card's state is read from the views the row contains: tv_alert for an open card,
 * close_card for a closed one. Backend state is checked through GardenApi.
 */
package com.ixrivo.courtyard.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.module.message.bean.GardenResult;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubbackend.GardenApi;
import stubbackend.StubBackend;

/** The garden cards: paged, warning switched on and off from the card, a card opens its alarms. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void pagesGardensAndSwitchesWarning() {
        StubBackend backend = AppTestSupport.backend();
        AppTestSupport.login(backend, 10001);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessageFragment.newInstance()).commitNow();
        SwipeRecyclerView list = activity.findViewById(R.id.list_rv);
        // getOriginAdapter gives the adapter the fragment set, as opposed to the swipe list's own
        // wrapper, so its data list can be counted.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getOriginAdapter();
        AppTestSupport.waitFor("first page", 10000, () -> adapter.getData().size() == 20);
        // Scrolling to the last item makes the list load the next page; with the stub's gardens
        // that adds 2 to the first 20.
        list.scrollToPosition(adapter.getItemCount() - 1);
        AppTestSupport.waitFor("second page", 10000, () -> adapter.getData().size() == 22);
        // Scrolling back brings 南苑花园's row into view again, since row only searches attached
        // children.
        list.scrollToPosition(0);
        AppTestSupport.waitFor("first rows", 10000, () -> row(list, "南苑花园") != null);

        // 南苑花园 has its warning off: closed card, 开启预警 after the confirmation.
        GardenApi gardens = backend.area(GardenApi.class);
        // A closed card has no tv_alert view.
        assertNull(row(list, "南苑花园").findViewById(R.id.tv_alert));
        row(list, "南苑花园").findViewById(R.id.close_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_confirm).performClick();
        // The row is looked up again on each check because the list rebinds its views after the
        // change.
        AppTestSupport.waitFor("open card", 10000, () -> row(list, "南苑花园") != null
                && row(list, "南苑花园").findViewById(R.id.tv_alert) != null);
        // g03 is the backend id of 南苑花园, so this confirms that the confirmation reached the
        // server.
        assertTrue(gardens.garden("g03").get("ifOpen").getAsBoolean());

        // Its swipe menu 关闭预警 turns it off again.
        row(list, "南苑花园").findViewById(R.id.right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_confirm).performClick();
        AppTestSupport.waitFor("closed card", 10000, () -> row(list, "南苑花园") != null
                && row(list, "南苑花园").findViewById(R.id.close_card) != null);
        assertFalse(gardens.garden("g03").get("ifOpen").getAsBoolean());

        // An open card opens the garden's alarms.
        View open = row(list, "东湖园林");
        // The count of 13 comes from the stub's data for 东湖园林.
        assertEquals("检测到13条预警消息", ((TextView) open.findViewById(R.id.tv_alert)).getText().toString());
        open.findViewById(R.id.content).performClick();
        // getNextStartedActivity consumes the recorded intent, so a later call would not see this
        // one again.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WarnMessageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g01", started.getStringExtra("gardenId"));
        // After the toggles, the first item in the data is an open card.
        assertEquals(GardenResult.TYPE_OPEN, ((GardenResult) adapter.getData().get(0)).getItemType());
    }

    /**
     * Children without a tv_name view are skipped, and the name must match the text exactly.
     */
    private static View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_name);
            if (tv != null && name.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
