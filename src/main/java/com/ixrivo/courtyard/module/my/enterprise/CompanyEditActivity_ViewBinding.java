/*
 * Binds views from a CompanyEditActivity layout to the activity's fields and sends clicks to its
 * onViewClicked, then undoes both on unbind. The constructor looks up each required view in the
 * source tree and casts it where a field needs it. It also keeps the two clickable views so unbind
 * can remove their listeners. unbind clears the stored target first, so it can run only once.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.baselib.widget.rclayout.RCImageView;
import com.ixrivo.courtyard.R;

public class CompanyEditActivity_ViewBinding implements Unbinder {
    private CompanyEditActivity target;

    private View view7f0a01bc;
    private View view7f0a025d;

    @UiThread
    public CompanyEditActivity_ViewBinding(CompanyEditActivity target) {
        // With no source view given, the window's decor view is searched, so the content layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanyEditActivity_ViewBinding(final CompanyEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent; the description names the field and method
        // for that error.
        view = Utils.findRequiredView(source, R.id.img_icon, "field 'imgIcon' and method 'onViewClicked'");
        target.imgIcon = Utils.castView(view, R.id.img_icon, "field 'imgIcon'", RCImageView.class);
        view7f0a01bc = view;
        // A debouncing listener drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvTitle'", TextView.class);
        // name_linear is bound only for clicks and shares the same handler, which tells the views
        // apart by id.
        view = Utils.findRequiredView(source, R.id.name_linear, "method 'onViewClicked'");
        view7f0a025d = view;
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
        CompanyEditActivity target = this.target;
        // Nulling target before the field resets makes a second unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgIcon = null;
        target.tvName = null;
        target.tvTitle = null;

        // Detaching listeners stops the views from keeping the activity reachable.
        view7f0a01bc.setOnClickListener(null);
        view7f0a01bc = null;
        view7f0a025d.setOnClickListener(null);
        view7f0a025d = null;
    }
}
