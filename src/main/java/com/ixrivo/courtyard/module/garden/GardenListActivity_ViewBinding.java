/*
 * Binds the outer_view card into GardenListActivity on creation and clears it again on unbind, on
 * top of what the base binding handles.
 */
package com.ixrivo.courtyard.module.garden;

import android.view.View;

import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseListActivity_ViewBinding;
import com.ixrivo.hmmylib.widget.view.ProCardView;

public class GardenListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private GardenListActivity target;

  public GardenListActivity_ViewBinding(GardenListActivity target) {
    // Uses the window's decor view as the root in which outer_view is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public GardenListActivity_ViewBinding(GardenListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.outerView = Utils.findRequiredViewAsType(source, R.id.outer_view, "field 'outerView'", ProCardView.class);
  }

  @Override
  public void unbind() {
    GardenListActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outerView = null;

    super.unbind();
  }
}
