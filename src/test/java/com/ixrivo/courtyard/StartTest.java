/*
 * Covers the boot page's three outcomes, keyed on the courtyard_first flag in UserSp. On a first
 * start the privacy dialog shows; agreeing clears the flag, starts MainActivity and finishes the
 * boot page. Disagreeing finishes it with no next activity and leaves the flag unset, so the
 * dialog comes back. With the flag already false, no dialog shows and MainActivity starts
 * directly.
 */
package com.ixrivo.courtyard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.courtyard.bootpage.BootPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The boot page: the privacy dialog on a first start, straight on to the main screen later. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Resets the shared backend so each test sees the same server state, although these tests
        // check nothing against it.
        AppTestSupport.backend();
    }

    @Test
    public void agreeStoresConsentAndOpensMain() {
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.tv_privacy_content)).getText().toString();
        assertTrue(text, text.contains("《隐私政策》"));

        dialog.findViewById(R.id.tv_privacy_agree).performClick();

        // With a default of true, this passes only if the flag was actually written as false.
        assertFalse(UserSp.getBoolean("courtyard_first", true));
        Intent next = shadowOf(boot).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(boot.isFinishing());
    }

    @Test
    public void disagreeClosesAndAsksAgainNextTime() {
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_disagree).performClick();

        assertTrue(boot.isFinishing());
        assertNull(shadowOf(boot).getNextStartedActivity());
        assertTrue(UserSp.getBoolean("courtyard_first", true));
    }

    @Test
    public void laterStartGoesStraightToMain() {
        // Marks consent as already given, as agreeing on an earlier start would have done.
        UserSp.putBoolean("courtyard_first", false);
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(boot).getNextStartedActivity().getComponent().getClassName());
    }
}
