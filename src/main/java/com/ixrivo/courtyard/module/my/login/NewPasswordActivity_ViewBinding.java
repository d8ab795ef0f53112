/*
 * Binds the password screen's two input fields and its confirm button to the activity's fields,
 * and forwards debounced clicks on that button to onViewClicked. The constructor looks each view
 * up in the source view and fails if an id is missing or has the wrong type. It keeps the button
 * so unbind can detach the listener later.
 */
package com.ixrivo.courtyard.module.my.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;

/**
 * @see NewPasswordActivity
 */
public class NewPasswordActivity_ViewBinding implements Unbinder {
  private NewPasswordActivity target;

  private View loginBtnView;

  public NewPasswordActivity_ViewBinding(NewPasswordActivity target) {
    // With no source view given, views are looked up in the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewPasswordActivity_ViewBinding(final NewPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.login_btn, "field 'btnConfirm'", TextView.class);
    // Kept so unbind can remove the click listener from this same view.
    loginBtnView = view;
    // Debounced so a double tap does not send the reset twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewPasswordActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etConfirmPassword = null;
    target.btnConfirm = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
