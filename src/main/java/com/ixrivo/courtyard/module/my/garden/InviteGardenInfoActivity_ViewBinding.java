/*
 * Connects the InviteGardenInfoActivity views to its fields and sends clicks on the confirm view
 * to onViewClicked, which takes no arguments. unbind clears the fields, detaches the listener and
 * refuses a second call.
 */
package com.ixrivo.courtyard.module.my.garden;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;

public class InviteGardenInfoActivity_ViewBinding implements Unbinder {
    private InviteGardenInfoActivity target;

    /**
     * Confirm view kept so that unbind can remove its listener.
     */
    private View view2131233254;

    public InviteGardenInfoActivity_ViewBinding(InviteGardenInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InviteGardenInfoActivity_ViewBinding(final InviteGardenInfoActivity target, View source) {
        this.target = target;

        View view;
        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAuthTime = Utils.findRequiredViewAsType(source, R.id.tv_auth_time, "field 'tvAuthTime'", TextView.class);
        target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
        // The confirm view is both a field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        view2131233254 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped because onViewClicked has no parameter.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        InviteGardenInfoActivity target = this.target;
        // A null target means the bindings were already cleared, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeadTitle = null;
        target.tvName = null;
        target.tvAuthTime = null;
        target.tvMajor = null;
        target.tvConfirm = null;

        view2131233254.setOnClickListener(null);
        view2131233254 = null;
    }
}
