/*
 * Connects ModifyPasswordActivity's annotated fields to views found under a source view, and
 * routes clicks on the code, back and modify views to its onViewClicked. Construction must come
 * after the layout is inflated, because every lookup is required and fails when a view is missing.
 * unbind undoes this work exactly once.
 */
package com.ixrivo.courtyard.module.my.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View viewVerifyCode;

  private View viewBack;

  private View viewModify;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have been
    // called.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    // This view is both a field and a click target, so it is looked up untyped, then cast, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.tv_verify_code, "field 'btnGetCode'", TextView.class);
    viewVerifyCode = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has already handled,
    // so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify, "method 'onViewClicked'");
    viewModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadTitle = null;
    target.etPassword = null;
    target.etVerify = null;
    target.btnGetCode = null;
    target.tvPhone = null;
    target.etConfirmPassword = null;

    // Listeners are removed from the kept views so they no longer hold a reference to the
    // activity.
    viewVerifyCode.setOnClickListener(null);
    viewVerifyCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewModify.setOnClickListener(null);
    viewModify = null;
  }
}
