package com.ixrivo.courtyard;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import com.ixrivo.courtyard.bootpage.BootPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    @Test
    public void firstStartShowsPrivacyDialog() {
        BootPageActivity activity = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
    }
}
