/*
 * Finds MainActivity's six annotated views inside a root view and assigns them to its fields, then
 * clears those fields on unbind. Every lookup is required, so a missing id or a view of the wrong
 * type fails at bind time instead of leaving a null field.
 */
package com.ixrivo.courtyard;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view spans the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tvVersionState = Utils.findRequiredViewAsType(source, R.id.tv_version_state, "field 'tvVersionState'", TextView.class);
    target.bootFrame = Utils.findRequiredViewAsType(source, R.id.boot_frame, "field 'bootFrame'", FrameLayout.class);
    target.bootLayout = Utils.findRequiredViewAsType(source, R.id.boot_layout, "field 'bootLayout'", RelativeLayout.class);
    target.adImg = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'adImg'", ImageView.class);
    target.adMark = Utils.findRequiredViewAsType(source, R.id.tv_ad_mark, "field 'adMark'", TextView.class);
    target.skipBtn = Utils.findRequiredViewAsType(source, R.id.skip_btn, "field 'skipBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding may be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionState = null;
    target.bootFrame = null;
    target.bootLayout = null;
    target.adImg = null;
    target.adMark = null;
    target.skipBtn = null;
  }
}
