/*
 * Finds the dialog's toolMenuList and toolMenu by id in a source view, assigns them to its fields,
 * and sets them to null again on unbind. It holds the dialog until unbind, which may run once.
 */
package com.ixrivo.courtyard.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;

public class RightToolMenuDialog_ViewBinding implements Unbinder {
  private RightToolMenuDialog target;

  public RightToolMenuDialog_ViewBinding(RightToolMenuDialog target) {
    // With no source view given, searches the dialog window's decor view, which contains the whole
    // dialog content.
    this(target, target.getWindow().getDecorView());
  }

  public RightToolMenuDialog_ViewBinding(RightToolMenuDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is of
    // another type, so a layout mismatch shows up at bind time.
    target.toolMenuList = Utils.findRequiredViewAsType(source, R.id.tool_menu_list, "field 'toolMenuList'", RecyclerView.class);
    target.toolMenu = Utils.findRequiredViewAsType(source, R.id.tool_menu, "field 'toolMenu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RightToolMenuDialog target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolMenuList = null;
    target.toolMenu = null;
  }
}
