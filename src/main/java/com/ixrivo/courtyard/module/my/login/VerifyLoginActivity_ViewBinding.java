/*
 * Connects VerifyLoginActivity to its layout: each id is looked up under a source view, cast to
 * the field's type and stored on the activity, and the seven clickable views get listeners that
 * all forward to onViewClicked. Every lookup is required, so binding must happen after the layout
 * has been inflated. unbind reverses this exactly once, clearing the activity's fields and
 * detaching each listener.
 */
package com.ixrivo.courtyard.module.my.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;

public class VerifyLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, where it also serves as the guard against unbinding twice.
     */
    private VerifyLoginActivity target;

    private View etPhoneView;
    private View loginBtnView;
    private View tvUserServiceView;
    private View tvVerifyLoginView;
    private View userCheckFrameView;
    private View imgUserServiceView;
    private View loginWeixinView;

    public VerifyLoginActivity_ViewBinding(VerifyLoginActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public VerifyLoginActivity_ViewBinding(final VerifyLoginActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing from the layout, with a message naming the field and
        // method; castView then checks the widget type, so a layout using a different class also
        // fails here.
        view = Utils.findRequiredView(source, R.id.et_phone, "field 'etNumber' and method 'onViewClicked'");
        target.etNumber = Utils.castView(view, R.id.et_phone, "field 'etNumber'", EditText.class);
        etPhoneView = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has handled
        // the previous one, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.login_btn, "field 'btnLogin'", TextView.class);
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three are bound without listeners; blurView and userCircle are kept as plain View
        // with no cast.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ImageView.class);
        target.blurView = Utils.findRequiredView(source, R.id.blur_view, "field 'blurView'");
        target.userCircle = Utils.findRequiredView(source, R.id.user_circle, "field 'userCircle'");
        view = Utils.findRequiredView(source, R.id.tv_user_service, "field 'tvUserService' and method 'onViewClicked'");
        target.tvUserService = Utils.castView(view, R.id.tv_user_service, "field 'tvUserService'", TextView.class);
        tvUserServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Click-only views: they have no activity field, only a listener and the reference held
        // here.
        view = Utils.findRequiredView(source, R.id.tv_verify_login, "method 'onViewClicked'");
        tvVerifyLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_check_frame, "method 'onViewClicked'");
        userCheckFrameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_user_service, "method 'onViewClicked'");
        imgUserServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_weixin, "method 'onViewClicked'");
        loginWeixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VerifyLoginActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity let go of its views after unbinding.
        target.etNumber = null;
        target.btnLogin = null;
        target.rootView = null;
        target.blurView = null;
        target.userCircle = null;
        target.tvUserService = null;

        // Removing each listener breaks the link from the view back to target; after this, clicks
        // on those views do nothing.
        etPhoneView.setOnClickListener(null);
        etPhoneView = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        tvUserServiceView.setOnClickListener(null);
        tvUserServiceView = null;
        tvVerifyLoginView.setOnClickListener(null);
        tvVerifyLoginView = null;
        userCheckFrameView.setOnClickListener(null);
        userCheckFrameView = null;
        imgUserServiceView.setOnClickListener(null);
        imgUserServiceView = null;
        loginWeixinView.setOnClickListener(null);
        loginWeixinView = null;
    }
}
