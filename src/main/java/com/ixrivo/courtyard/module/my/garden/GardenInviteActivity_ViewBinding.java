/*
 * Connects the GardenInviteActivity layout to its fields and click handler, and undoes that on
 * unbind. The constructor looks up the image, hint and retry views, assigns them to the activity,
 * and gives the retry, save and share views debouncing click listeners that all call
 * onViewClicked. unbind clears those fields and listeners and may run only once.
 */
package com.ixrivo.courtyard.module.my.garden;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;

public class GardenInviteActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private GardenInviteActivity target;

    /**
     * These three fields keep the clickable views so that unbind can detach their listeners.
     */
    private View view2131362712;
    private View view2131362715;
    private View view2131362719;

    /**
     * Uses the window's decor view as the root for every lookup.
     */
    public GardenInviteActivity_ViewBinding(GardenInviteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GardenInviteActivity_ViewBinding(final GardenInviteActivity target, View source) {
        this.target = target;

        View view;
        target.imgQr = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'imgQr'", ImageView.class);
        target.tvQrHint = Utils.findRequiredViewAsType(source, R.id.tv_qr_hint, "field 'tvQrHint'", TextView.class);
        // The retry view is both a field and a click target, so it is found once and then cast to
        // TextView.
        view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onViewClicked'");
        target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
        view2131362712 = view;
        // The debouncing listener passes on the clicked view so onViewClicked can switch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Save and share are only click targets, so no field on the activity is assigned for them.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        view2131362715 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        view2131362719 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GardenInviteActivity target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgQr = null;
        target.tvQrHint = null;
        target.tvRetry = null;

        view2131362712.setOnClickListener(null);
        view2131362712 = null;
        view2131362715.setOnClickListener(null);
        view2131362715 = null;
        view2131362719.setOnClickListener(null);
        view2131362719 = null;
    }
}
