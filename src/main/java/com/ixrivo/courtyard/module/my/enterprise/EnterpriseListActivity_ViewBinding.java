/*
 * Adds EnterpriseListActivity's outer card view to the base list view binding. The super
 * constructor binds the base list's views first. unbind clears this class's field, then lets the
 * base class clear its own.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseListActivity_ViewBinding;
import com.ixrivo.hmmylib.widget.view.ProCardView;

public class EnterpriseListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private EnterpriseListActivity target;

  @UiThread
  public EnterpriseListActivity_ViewBinding(EnterpriseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseListActivity_ViewBinding(EnterpriseListActivity target, View source) {
    super(target, source);

    // A separate reference lets this class detect a repeated unbind before the base class runs.
    this.target = target;

    target.outerView = Utils.findRequiredViewAsType(source, R.id.outer_view, "field 'outerView'", ProCardView.class);
  }

  @Override
  public void unbind() {
    EnterpriseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outerView = null;

    // Called last, after this class's field is cleared, so the base class finishes the teardown.
    super.unbind();
  }
}
