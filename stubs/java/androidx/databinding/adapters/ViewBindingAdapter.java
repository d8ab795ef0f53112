// Stand-in for the DataBinding adapters (androidx.databinding.adapters), not served by the registry: only the members this app calls.
package androidx.databinding.adapters;

import android.view.View;

/**
 * android:paddingLeft / paddingRight setters used by the generated bindings; values are pixels
 * (a dimension resource already read with getDimension).
 */
public class ViewBindingAdapter {

    public static void setPaddingLeft(View view, float paddingLeft) {
        view.setPadding(toPixelSize(paddingLeft), view.getPaddingTop(), view.getPaddingRight(),
                view.getPaddingBottom());
    }

    public static void setPaddingRight(View view, float paddingRight) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), toPixelSize(paddingRight),
                view.getPaddingBottom());
    }

    /**
     * Rounds to whole pixels like getDimensionPixelSize: a non-zero value never becomes 0.
     */
    private static int toPixelSize(float value) {
        int rounded = Math.round(value);
        if (rounded != 0 || value == 0f) {
            return rounded;
        }
        return value > 0 ? 1 : -1;
    }
}
