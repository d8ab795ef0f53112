/*
 * Connects EnterpriseInviteActivity's QR image, hint and retry views to its fields and sends
 * clicks on retry, save and share to its onViewClicked. Views are found in the given source tree,
 * or in the window's decor view when none is given. The three clickable views are kept so unbind
 * can detach their listeners. unbind clears target first, so a second call throws.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;

public class EnterpriseInviteActivity_ViewBinding implements Unbinder {
    private EnterpriseInviteActivity target;

    private View view7f0a0398;
    private View view7f0a039b;
    private View view7f0a039f;

    @UiThread
    public EnterpriseInviteActivity_ViewBinding(EnterpriseInviteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnterpriseInviteActivity_ViewBinding(final EnterpriseInviteActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or the view is not the expected type.
        target.imgQr = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'imgQr'", ImageView.class);
        // saveBitmap posts its result through this view to reach the main thread.
        target.tvQrHint = Utils.findRequiredViewAsType(source, R.id.tv_qr_hint, "field 'tvQrHint'", TextView.class);
        // tv_retry is both a field and a click target; save and share are bound only for clicks.
        view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onViewClicked'");
        target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
        view7f0a0398 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        view7f0a039b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        view7f0a039f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterpriseInviteActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgQr = null;
        target.tvQrHint = null;
        target.tvRetry = null;

        // Removing the listeners breaks the link from these views back to the activity.
        view7f0a0398.setOnClickListener(null);
        view7f0a0398 = null;
        view7f0a039b.setOnClickListener(null);
        view7f0a039b = null;
        view7f0a039f.setOnClickListener(null);
        view7f0a039f = null;
    }
}
