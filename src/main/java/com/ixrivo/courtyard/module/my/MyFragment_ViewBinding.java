/*
 * Looks up the fragment's views under a root view, stores them in the fragment's fields, and wires
 * six clickable views to the fragment's single onViewClicked(View) handler; unbind later undoes
 * both. The constructor does all lookups at once, so every listed id must exist in the given
 * layout or construction fails. The saved view references exist only so unbind can detach the
 * listeners installed here. The constructor must run first, and unbind may run only once, because
 * a second call throws.
 */
package com.ixrivo.courtyard.module.my;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;

/**
 * Holds the fragment until unbind runs; a null target marks this binding as already cleared.
 */
public class MyFragment_ViewBinding implements Unbinder {
    private MyFragment target;

    /**
     * Each of these keeps one clickable view so its listener can be removed in unbind; all are set
     * in the constructor and nulled afterwards.
     */
    private View view7f0a0209;
    private View view7f0a00c1;
    private View view7f0a00ae;
    private View view7f0a0259;
    private View view7f0a0253;
    private View view7f0a0257;

    /**
     * source is the root to search; findRequiredView throws an IllegalStateException naming the
     * field and method from the description string if an id is absent, and castView throws if the
     * view is not of the requested type.
     */
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.my_icon, "field 'imgIcon'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.login_state_tv, "field 'loginStateTv' and method 'onViewClicked'");
        target.loginStateTv = Utils.castView(view, R.id.login_state_tv, "field 'loginStateTv'", TextView.class);
        view7f0a0209 = view;
        // Every listener forwards to the same onViewClicked(View) and passes the clicked view, so
        // the fragment must tell the sources apart by the view it receives;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // fires once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.click_login_tv, "field 'clickLoginTv' and method 'onViewClicked'");
        target.clickLoginTv = Utils.castView(view, R.id.click_login_tv, "field 'clickLoginTv'", TextView.class);
        view7f0a00c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.myUsername = Utils.findRequiredViewAsType(source, R.id.my_username, "field 'myUsername'", TextView.class);
        view = Utils.findRequiredView(source, R.id.change_role_btn, "field 'changeRoleBtn' and method 'onViewClicked'");
        target.changeRoleBtn = Utils.castView(view, R.id.change_role_btn, "field 'changeRoleBtn'", TextView.class);
        view7f0a00ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.myToolList = Utils.findRequiredViewAsType(source, R.id.my_tool_list, "field 'myToolList'", RecyclerView.class);
        target.myManagerList = Utils.findRequiredViewAsType(source, R.id.my_manager_list, "field 'myManagerList'", RecyclerView.class);
        target.myCompanyName = Utils.findRequiredViewAsType(source, R.id.my_company_name, "field 'myCompanyName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.my_setting, "field 'mySetting' and method 'onViewClicked'");
        target.mySetting = Utils.castView(view, R.id.my_setting, "field 'mySetting'", ImageView.class);
        view7f0a0259 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgPersonAuth = Utils.findRequiredViewAsType(source, R.id.img_person_auth, "field 'imgPersonAuth'", ImageView.class);
        target.imgCompanyAuth = Utils.findRequiredViewAsType(source, R.id.img_company_auth, "field 'imgCompanyAuth'", ImageView.class);
        target.imgEnsureAuth = Utils.findRequiredViewAsType(source, R.id.img_ensure_auth, "field 'imgEnsureAuth'", ImageView.class);
        target.myAuthState = Utils.findRequiredViewAsType(source, R.id.my_auth_state, "field 'myAuthState'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.my_icon_outer, "field 'myIconOuter' and method 'onViewClicked'");
        target.myIconOuter = Utils.castView(view, R.id.my_icon_outer, "field 'myIconOuter'", FrameLayout.class);
        view7f0a0253 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // my_scan only gets a click listener and has no field on the fragment, which is why the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.my_scan, "method 'onViewClicked'");
        view7f0a0257 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target into a local before clearing the field, so the null check and the field
        // resets below work on the same instance.
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgIcon = null;
        target.loginStateTv = null;
        target.clickLoginTv = null;
        target.myUsername = null;
        target.changeRoleBtn = null;
        target.myToolList = null;
        target.myManagerList = null;
        target.myCompanyName = null;
        target.mySetting = null;
        target.imgPersonAuth = null;
        target.imgCompanyAuth = null;
        target.imgEnsureAuth = null;
        target.myAuthState = null;
        target.myIconOuter = null;

        // Removing each listener drops the anonymous listener's hold on the fragment, so these
        // views no longer keep it reachable after unbind.
        view7f0a0209.setOnClickListener(null);
        view7f0a0209 = null;
        view7f0a00c1.setOnClickListener(null);
        view7f0a00c1 = null;
        view7f0a00ae.setOnClickListener(null);
        view7f0a00ae = null;
        view7f0a0259.setOnClickListener(null);
        view7f0a0259 = null;
        view7f0a0253.setOnClickListener(null);
        view7f0a0253 = null;
        view7f0a0257.setOnClickListener(null);
        view7f0a0257 = null;
    }
}
