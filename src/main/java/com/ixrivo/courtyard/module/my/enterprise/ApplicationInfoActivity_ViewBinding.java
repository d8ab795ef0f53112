/*
 * Binds the activity's title, input and send views and routes taps on the send view to
 * onViewClicked(); unbind clears those fields and removes the listener, and may run only once.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;

public class ApplicationInfoActivity_ViewBinding implements Unbinder {
    private ApplicationInfoActivity target;

    private View view7f0a039c;

    /**
     * The one-argument form searches the activity's window decor view, so it must run after the
     * content view is set or the required lookups throw.
     */
    public ApplicationInfoActivity_ViewBinding(ApplicationInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApplicationInfoActivity_ViewBinding(final ApplicationInfoActivity target, View source) {
        this.target = target;

        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        target.etApplyInfo = Utils.findRequiredViewAsType(source, R.id.et_apply_info, "field 'etApplyInfo'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        view7f0a039c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the no-argument handler, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ApplicationInfoActivity target = this.target;
        // Throws on a second unbind, since target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeadTitle = null;
        target.etApplyInfo = null;
        target.tvSend = null;

        view7f0a039c.setOnClickListener(null);
        view7f0a039c = null;
    }
}
