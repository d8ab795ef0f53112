/*
 * Opens the garden invite screen with key_id 2001 and waits for the QR image. It then checks that
 * the retry view is hidden and that the QR config lookup asked getByCode for appServiceName
 * peopleInvite. At least one getAllList call must also have been made. Finally the save button
 * must write a nonempty file into the external pictures directory, which the test sees through the
 * media scanner shadow.
 */
package com.ixrivo.courtyard.module.my.garden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

import stubbackend.StubBackend;

/** The people-invite QR: app and service codes from the QR config, then the code drawn and saved. */
@RunWith(RobolectricTestRunner.class)
public class GardenInviteActivityTest {

    @Test
    public void showsInviteQr() {
        StubBackend backend = AppTestSupport.backend();
        AppTestSupport.login(backend, 10001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GardenInviteActivity.class)
                .putExtra("key_id", "2001");
        GardenInviteActivity activity = Robolectric.buildActivity(GardenInviteActivity.class, intent).setup().get();
        ImageView qr = activity.findViewById(R.id.img_qr);
        // The image view gains a drawable only after the QR has been fetched and drawn; the test
        // polls for up to 10000 ms.
        AppTestSupport.waitFor("QR image", 10000, () -> qr.getDrawable() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_retry).getVisibility());
        // lastBody reads only the most recent getByCode request, which must name the peopleInvite
        // service.
        assertEquals("peopleInvite", backend.lastBody("qrcode-service/qrcodeSystem/AppserviceRpc/getByCode")
                .get("appServiceName").getAsString());
        // The number of getAllList calls is not fixed, so only that at least one happened is
        // checked.
        assertTrue(backend.requestCount("AppServer/getAllList") > 0);

        activity.findViewById(R.id.tv_save).performClick();
        // The save is complete once the media scanner shadow records a path; the first recorded
        // path is the file checked below.
        AppTestSupport.waitFor("saved", 5000, () -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertEquals(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), saved.getParentFile());
        assertTrue(saved.length() > 0);
    }
}
