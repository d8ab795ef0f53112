package com.ixrivo.courtyard.module.my.enterprise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.R;

import org.robolectric.Robolectric;

/** Opens the screens the way their callers start them and reads their list rows. */
final class EnterpriseTestSupport {

    private EnterpriseTestSupport() {
    }

    /** A plain activity to start screens from (their callers' role). */
    static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The activity that from started last, opened with that intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " started, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Row pos of the screen's list once the list holds at least count rows. */
    static View row(Activity activity, int count, int pos) {
        RecyclerView rv = activity.findViewById(R.id.list_rv);
        AppTestSupport.waitFor("list of " + count, 10000, () -> rv.getAdapter().getItemCount() >= count);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** A tap once earlier taps are handled (ButterKnife drops a click that follows another unhandled one). */
    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
