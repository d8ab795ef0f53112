/*
 * Binds the forget-password screen's views. It looks up et_phone and login_btn under a root view,
 * writes them into the activity's package-private fields, and sends clicks on the button to
 * onViewClicked through a debouncing listener. unbind reverses all of this once.
 */
package com.ixrivo.courtyard.module.my.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View loginBtnView;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.login_btn, "field 'btnLogin'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumber = null;
    target.btnLogin = null;

    // Removing the listener drops the anonymous class's reference to the old target, then the view
    // reference itself is released.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
