/*
 * Connects PasswordLoginActivity's fields to views found by id under a source view and routes taps
 * on ten views to its onViewClicked(). A required lookup throws an exception naming the field or
 * method when the id is missing or the view has the wrong type, so a mismatched layout fails at
 * bind time. The view references kept here exist so that unbind() can remove the same listeners
 * later. unbind() may run only once.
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

/**
 * @see PasswordLoginActivity
 */
public class PasswordLoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() clears it, and a second unbind() detects the null.
   */
  private PasswordLoginActivity target;

  /**
   * Views whose click listeners unbind() must remove; views bound only as fields are not kept.
   */
  private View etPhoneView;
  private View etPasswordView;
  private View loginBtnView;
  private View tvUserServiceView;
  private View psVisibleFrameView;
  private View btnForgetPasswordView;
  private View userCheckFrameView;
  private View tvVerifyLoginView;
  private View imgUserServiceView;
  private View loginWeixinView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PasswordLoginActivity_ViewBinding(final PasswordLoginActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first so that one reference can be cast into the field and also
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etNumber' and method 'onViewClicked'");
    target.etNumber = Utils.castView(view, R.id.et_phone, "field 'etNumber'", EditText.class);
    etPhoneView = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable has run, so a
    // fast double tap reaches onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onViewClicked'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    etPasswordView = view;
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
    // These views get no listener, so the lookup and the cast happen in one step.
    target.imgOpenEye = Utils.findRequiredViewAsType(source, R.id.img_open_eye, "field 'imgOpenEye'", ImageView.class);
    target.imgCloseEye = Utils.findRequiredViewAsType(source, R.id.img_close_eye, "field 'imgCloseEye'", ImageView.class);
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
    // Bound only for its click; no field of the activity holds this view.
    view = Utils.findRequiredView(source, R.id.ps_visible_frame, "method 'onViewClicked'");
    psVisibleFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_password, "method 'onViewClicked'");
    btnForgetPasswordView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_verify_login, "method 'onViewClicked'");
    tvVerifyLoginView = view;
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

  /**
   * Clears the activity's fields and detaches every listener that the constructor set.
   */
  @Override
  public void unbind() {
    PasswordLoginActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumber = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.imgOpenEye = null;
    target.imgCloseEye = null;
    target.rootView = null;
    target.blurView = null;
    target.userCircle = null;
    target.tvUserService = null;

    // Each kept view loses its listener before its reference is dropped, so the view no longer
    // holds a listener that points at the activity.
    etPhoneView.setOnClickListener(null);
    etPhoneView = null;
    etPasswordView.setOnClickListener(null);
    etPasswordView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    tvUserServiceView.setOnClickListener(null);
    tvUserServiceView = null;
    psVisibleFrameView.setOnClickListener(null);
    psVisibleFrameView = null;
    btnForgetPasswordView.setOnClickListener(null);
    btnForgetPasswordView = null;
    userCheckFrameView.setOnClickListener(null);
    userCheckFrameView = null;
    tvVerifyLoginView.setOnClickListener(null);
    tvVerifyLoginView = null;
    imgUserServiceView.setOnClickListener(null);
    imgUserServiceView = null;
    loginWeixinView.setOnClickListener(null);
    loginWeixinView = null;
  }
}
