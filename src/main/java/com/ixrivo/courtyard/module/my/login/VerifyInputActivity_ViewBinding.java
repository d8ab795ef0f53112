/*
 * Binds VerifyInputActivity's code input, login button and phone label by id, and sends taps on
 * the login and retry views to onViewClicked() through debounced listeners. unbind() undoes all of
 * this and may run only once.
 */
package com.ixrivo.courtyard.module.my.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.widget.PhoneCode;

/**
 * @see VerifyInputActivity
 */
public class VerifyInputActivity_ViewBinding implements Unbinder {
  private VerifyInputActivity target;

  /**
   * Kept only so that unbind() can detach this view's listener.
   */
  private View loginBtnView;

  private View tvRetryView;

  public VerifyInputActivity_ViewBinding(VerifyInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyInputActivity_ViewBinding(final VerifyInputActivity target, View source) {
    this.target = target;

    View view;
    // Needs no listener, so the lookup and the cast happen together.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'etCode'", PhoneCode.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.login_btn, "field 'btnLogin'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The retry view has no field in the activity; it is bound only for its clicks.
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onViewClicked'");
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the fields and detaches the listeners so the views stop referencing the activity.
   */
  @Override
  public void unbind() {
    VerifyInputActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.btnLogin = null;
    target.tvPhone = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
  }
}
