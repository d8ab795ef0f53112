/*
 * Binds the phone-change screen's views to fields of a ModifyPhoneActivity and sends clicks on
 * four views to its onViewClicked(View). The constructor looks up each view by id in the source
 * view and assigns it to the target. It keeps the clickable views in its own fields, and unbind
 * later clears both the target's fields and those listeners. A binding can be unbound only once.
 */
package com.ixrivo.courtyard.module.my.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  /**
   * Clickable views are kept here, apart from the target's fields, so unbind can detach their
   * listeners. The back and modify views are not stored on the target at all.
   */
  private View oldGetCodeView;

  private View getCodeView;

  private View backView;

  private View modifyView;

  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // The window's decor view is the root, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.etOldNumber = Utils.findRequiredViewAsType(source, R.id.et_old_number, "field 'etOldNumber'", EditText.class);
    // findRequiredView fails with an error naming this description if the id is missing, so every
    // id used here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.tv_old_fetch_code, "field 'btnOldGetCode' and method 'onViewClicked'");
    target.btnOldGetCode = Utils.castView(view, R.id.tv_old_fetch_code, "field 'btnOldGetCode'", TextView.class);
    oldGetCodeView = view;
    // All four listeners call the same onViewClicked(View), so the activity must tell the buttons
    // apart by the view passed in. The debouncing listener drops taps that repeat in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etOldVerify = Utils.findRequiredViewAsType(source, R.id.et_old_verify, "field 'etOldVerify'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.tv_verify_code, "field 'btnGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify, "method 'onViewClicked'");
    modifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadTitle = null;
    target.etOldNumber = null;
    target.btnOldGetCode = null;
    target.etOldVerify = null;
    target.etPhoneNumber = null;
    target.btnGetCode = null;
    target.etVerify = null;

    oldGetCodeView.setOnClickListener(null);
    oldGetCodeView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    modifyView.setOnClickListener(null);
    modifyView = null;
  }
}
