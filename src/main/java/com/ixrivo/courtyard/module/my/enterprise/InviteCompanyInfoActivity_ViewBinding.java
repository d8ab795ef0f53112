/*
 * Binds InviteCompanyInfoActivity's nine text views, and wires tv_confirm both as a field and as
 * the click handler for onViewClicked. The one-argument constructor binds against the window's
 * decor view. unbind nulls every bound field and removes the confirm listener. It implements
 * Unbinder directly, so there is no base class to release, and a second unbind throws.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;

public class InviteCompanyInfoActivity_ViewBinding implements Unbinder {
  private InviteCompanyInfoActivity target;

  /**
   * Holds the confirm view separately so that unbind can remove its listener after the field is
   * cleared.
   */
  private View tvConfirmView;

  public InviteCompanyInfoActivity_ViewBinding(InviteCompanyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteCompanyInfoActivity_ViewBinding(final InviteCompanyInfoActivity target, View source) {
    this.target = target;

    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAuthTime = Utils.findRequiredViewAsType(source, R.id.tv_auth_time, "field 'tvAuthTime'", TextView.class);
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    View view;
    // One lookup serves both roles. castView then checks that the view is a TextView before it is
    // stored in the field.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // Rapid repeated taps are filtered by the debouncing listener, so a double tap does not open
    // the application screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InviteCompanyInfoActivity target = this.target;
    // Calling unbind again throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadTitle = null;
    target.tvName = null;
    target.tvAuthTime = null;
    target.tvMajor = null;
    target.tvManage = null;
    target.tvAddress = null;
    target.tvTel = null;
    target.tvIntroduce = null;
    target.tvConfirm = null;

    // The listener is removed from the view itself, so the view stops referring back to the
    // activity after unbind.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
