/*
 * Binds EnterpriseMessageActivity's three header views and its edit_linear click handler, on top
 * of the views bound by BaseListActivity_ViewBinding. The one-argument constructor binds against
 * the window's decor view. unbind clears the activity's fields and detaches the click listener
 * before calling the base class, and a second call throws.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.baselib.widget.rclayout.RCImageView;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseListActivity_ViewBinding;

public class EnterpriseMessageActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private EnterpriseMessageActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View editLinearView;

  public EnterpriseMessageActivity_ViewBinding(EnterpriseMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseMessageActivity_ViewBinding(final EnterpriseMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imgCompanyIcon = Utils.findRequiredViewAsType(source, R.id.img_company_icon, "field 'imgCompanyIcon'", RCImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'tvCompanyName'", TextView.class);
    target.tvInviteNumber = Utils.findRequiredViewAsType(source, R.id.tv_invite_number, "field 'tvInviteNumber'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.edit_linear, "method 'onViewClicked'");
    editLinearView = view;
    // Rapid repeated taps are filtered by the debouncing listener before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EnterpriseMessageActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCompanyIcon = null;
    target.tvCompanyName = null;
    target.tvInviteNumber = null;

    editLinearView.setOnClickListener(null);
    editLinearView = null;

    // The base bindings are released last, after this class has cleared its own fields.
    super.unbind();
  }
}
