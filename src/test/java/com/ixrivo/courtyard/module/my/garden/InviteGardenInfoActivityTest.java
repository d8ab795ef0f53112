/*
 * Starts the garden info screen the way a scanner would, with garden id g30. It waits for the
 * garden card to show 湖畔新苑 and its major line, then confirms joining through the alert dialog.
 * Success is checked three ways: member 10001 appears in g30's members held by GardenApi, the 加入成功
 * toast shows, and exactly one InsertDepMember request was sent.
 */
package com.ixrivo.courtyard.module.my.garden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubbackend.GardenApi;
import stubbackend.StubBackend;

/** A scanned garden invite: the garden's card, then joining after the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class InviteGardenInfoActivityTest {

    @Test
    public void joinsGarden() {
        StubBackend backend = AppTestSupport.backend();
        AppTestSupport.login(backend, 10001);
        // A plain activity plays the scanner's role, so the intent built by start can be captured
        // and used to build the screen.
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        InviteGardenInfoActivity.start(scanner, "g30");
        InviteGardenInfoActivity activity = Robolectric.buildActivity(InviteGardenInfoActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        // getText returns a CharSequence, so contentEquals compares its characters rather than
        // relying on it being a String.
        AppTestSupport.waitFor("garden card", 10000, () -> "湖畔新苑".contentEquals(name.getText()));
        assertEquals("新建园林，欢迎加入", ((TextView) activity.findViewById(R.id.tv_major)).getText().toString());

        activity.findViewById(R.id.tv_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button only opens the alert; the join request is sent from the alert's
        // confirm.
        dialog.findViewById(R.id.tv_alert_confirm).performClick();

        GardenApi gardens = backend.area(GardenApi.class);
        AppTestSupport.waitFor("InsertDepMember", 10000,
                () -> gardens.garden("g30").getAsJsonArray("members").contains(new JsonPrimitive(10001)));
        AppTestSupport.waitFor("toast", 10000, () -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
        // A single request shows the join was sent once for one confirmation.
        assertTrue(backend.requestCount("PassportServer/InsertDepMember") == 1);
    }
}
