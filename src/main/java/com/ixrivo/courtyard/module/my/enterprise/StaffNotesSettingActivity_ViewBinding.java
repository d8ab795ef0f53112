/*
 * Connects StaffNotesSettingActivity's annotated fields and click handler to views in its layout,
 * and undoes that on unbind. The one-argument constructor uses the window's decor view as the
 * lookup root. Each required lookup fails with the quoted description if the id is missing or the
 * view has the wrong type. Both clickable views forward to onViewClicked through a debouncing
 * listener.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;

public class StaffNotesSettingActivity_ViewBinding implements Unbinder {
  private StaffNotesSettingActivity target;

  /**
   * References to the two clickable views are kept only so unbind can detach their listeners.
   */
  private View view2131296994;

  private View view2131297498;

  public StaffNotesSettingActivity_ViewBinding(StaffNotesSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StaffNotesSettingActivity_ViewBinding(final StaffNotesSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.etApplyInfo = Utils.findRequiredViewAsType(source, R.id.et_apply_info, "field 'etApplyInfo'", EditText.class);
    // The header view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_head_right, "field 'tvHeadRight' and method 'onViewClicked'");
    target.tvHeadRight = Utils.castView(view, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
    view2131297498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    StaffNotesSettingActivity target = this.target;
    // Unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadTitle = null;
    target.etApplyInfo = null;
    target.tvHeadRight = null;

    view2131297498.setOnClickListener(null);
    view2131297498 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
  }
}
