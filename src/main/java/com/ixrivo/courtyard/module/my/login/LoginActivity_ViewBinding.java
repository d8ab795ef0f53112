/*
 * Binds LoginActivity's layout views to its fields and routes their clicks to onViewClicked, then
 * undoes both in unbind. The constructor looks up each id in the source view, fails at once if one
 * is missing, and casts the view to the field's type. For each clickable view it keeps a private
 * reference and attaches a debouncing listener. unbind nulls the activity's fields and detaches
 * those listeners, and it can run only once: a second call throws IllegalStateException.
 */
package com.ixrivo.courtyard.module.my.login;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;

/**
 * @see LoginActivity
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null as the sign that bindings were
   * already cleared.
   */
  private LoginActivity target;
  /**
   * These private copies of each view that got a listener let unbind detach the listeners after
   * the activity's own fields are nulled.
   */
  private View etNumberView;
  private View etPasswordView;
  private View tvVerifyCodeView;
  private View imgBackView;
  private View tvUserServiceView;
  private View imgUserServiceView;
  private View loginWeixinView;
  private View loginBtnView;
  private View passwordLoginView;
  private View linearPhoneView;
  private View verifyLineView;
  private View verifyLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the window's root, so every id in the activity's layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so a layout without
    // et_number fails here at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.et_number, "field 'etNumber' and method 'onViewClicked'");
    target.etNumber = Utils.castView(view, R.id.et_number, "field 'etNumber'", EditText.class);
    etNumberView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread posts its reset, so a
    // quick burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onViewClicked, which tells the views apart by their id.
        target.onViewClicked(p0);
      }
    });
    // The two input fields get click listeners too, so tapping either one also reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onViewClicked'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    etPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'onViewClicked'");
    target.tvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    tvVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", FrameLayout.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_service, "field 'tvUserService' and method 'onViewClicked'");
    target.tvUserService = Utils.castView(view, R.id.tv_user_service, "field 'tvUserService'", TextView.class);
    tvUserServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_user_service, "field 'imgUserService' and method 'onViewClicked'");
    target.imgUserService = Utils.castView(view, R.id.img_user_service, "field 'imgUserService'", ImageView.class);
    imgUserServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weixin, "field 'loginWeixin' and method 'onViewClicked'");
    target.loginWeixin = Utils.castView(view, R.id.login_weixin, "field 'loginWeixin'", ImageView.class);
    loginWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // loginWeibo and loginQq are bound without listeners, so taps on them never reach
    // onViewClicked, and unbind only nulls their fields.
    target.loginWeibo = Utils.findRequiredViewAsType(source, R.id.login_weibo, "field 'loginWeibo'", ImageView.class);
    target.loginQq = Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'loginQq'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_login, "field 'passwordLogin' and method 'onViewClicked'");
    target.passwordLogin = Utils.castView(view, R.id.password_login, "field 'passwordLogin'", LinearLayout.class);
    passwordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // imgPassword also has no listener and is only looked up and cast.
    target.imgPassword = Utils.findRequiredViewAsType(source, R.id.img_password, "field 'imgPassword'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_phone, "field 'linearPhone' and method 'onViewClicked'");
    target.linearPhone = Utils.castView(view, R.id.linear_phone, "field 'linearPhone'", LinearLayout.class);
    linearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_line, "field 'verifyLine' and method 'onViewClicked'");
    // verifyLine is stored as a plain View, so no cast is needed.
    target.verifyLine = view;
    verifyLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_login, "field 'verifyLogin' and method 'onViewClicked'");
    target.verifyLogin = Utils.castView(view, R.id.verify_login, "field 'verifyLogin'", LinearLayout.class);
    verifyLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here instead of nulling everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call hits the guard above.
    this.target = null;

    // Nulling the fields leaves the activity holding no view references after unbinding.
    target.etNumber = null;
    target.etPassword = null;
    target.tvVerifyCode = null;
    target.imgBack = null;
    target.tvUserService = null;
    target.imgUserService = null;
    target.loginWeixin = null;
    target.loginWeibo = null;
    target.loginQq = null;
    target.loginBtn = null;
    target.passwordLogin = null;
    target.imgPassword = null;
    target.linearPhone = null;
    target.verifyLine = null;
    target.verifyLogin = null;

    // Each listener captures target, so detaching them keeps the views from holding the activity;
    // the private references are then dropped too.
    etNumberView.setOnClickListener(null);
    etNumberView = null;
    etPasswordView.setOnClickListener(null);
    etPasswordView = null;
    tvVerifyCodeView.setOnClickListener(null);
    tvVerifyCodeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvUserServiceView.setOnClickListener(null);
    tvUserServiceView = null;
    imgUserServiceView.setOnClickListener(null);
    imgUserServiceView = null;
    loginWeixinView.setOnClickListener(null);
    loginWeixinView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    passwordLoginView.setOnClickListener(null);
    passwordLoginView = null;
    linearPhoneView.setOnClickListener(null);
    linearPhoneView = null;
    verifyLineView.setOnClickListener(null);
    verifyLineView = null;
    verifyLoginView.setOnClickListener(null);
    verifyLoginView = null;
  }
}
