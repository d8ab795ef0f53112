/*
 * Launches PopupPushActivity with the extras of a tapped notification and checks which activity it
 * starts and that it finishes itself. The type extra selects the target: gardenAlert forwards
 * gardenId and gardenName to WarnMessageActivity, and company leads to CompanyAuthActivity, which
 * is compared by its class name string.
 */
package com.ixrivo.courtyard.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixrivo.courtyard.module.message.WarnMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped notification opens what its extras link to: a garden's alarms, a company's auth page. */
@RunWith(RobolectricTestRunner.class)
public class PopupPushActivityTest {

    @Test
    public void tapOpensLinkedPage() {
        Intent alert = new Intent(RuntimeEnvironment.getApplication(), PopupPushActivity.class)
                .putExtra("title", "园林预警").putExtra("summary", "东湖园林 温度异常")
                .putExtra("type", "gardenAlert").putExtra("gardenId", "g01").putExtra("gardenName", "东湖园林");
        // setup() runs the lifecycle through resume, and the forward happens during that launch
        // with no click.
        PopupPushActivity popup = Robolectric.buildActivity(PopupPushActivity.class, alert).setup().get();
        Intent started = shadowOf(popup).getNextStartedActivity();
        assertEquals(WarnMessageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g01", started.getStringExtra("gardenId"));
        assertEquals("东湖园林", started.getStringExtra("gardenName"));
        // The popup finishes after forwarding, so it does not stay behind the page it opened.
        assertTrue(popup.isFinishing());

        Intent company = new Intent(RuntimeEnvironment.getApplication(), PopupPushActivity.class)
                .putExtra("type", "company").putExtra("itemId", "2001");
        // A fresh activity is built for the second case, so its started-activity queue holds only
        // its own forward.
        popup = Robolectric.buildActivity(PopupPushActivity.class, company).setup().get();
        assertEquals("com.ixrivo.courtyard.module.my.enterprise.CompanyAuthActivity",
                shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
    }
}
