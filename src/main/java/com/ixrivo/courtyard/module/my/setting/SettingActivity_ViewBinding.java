/*
 * Extends the base list-screen binding so it also binds the settings screen's back container and
 * logout button, and sends logout clicks to onViewClicked(). Base fields are bound first through
 * super. unbind clears this class's fields and listener before handing over to the base unbind.
 */
package com.ixrivo.courtyard.module.my.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseListActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private SettingActivity target;

  private View loginoutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // imgBack is bound as a field only; no click listener is attached to it here.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.loginout_btn, "field 'loginoutBtn' and method 'onViewClicked'");
    target.loginoutBtn = Utils.castView(view, R.id.loginout_btn, "field 'loginoutBtn'", TextView.class);
    loginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.loginoutBtn = null;

    loginoutView.setOnClickListener(null);
    loginoutView = null;

    // Base bindings are cleared last, after this class has released its own.
    super.unbind();
  }
}
