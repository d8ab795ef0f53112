/*
 * Binds six views of the web fragment's layout into its fields when the binding is built, and
 * clears them again on unbind. The constructor finds each view by id under the given source view
 * and casts it to the field's widget type. Unbind may run only once; a second call throws.
 */
package com.ixrivo.courtyard.common.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent under source; the quoted field name is only
    // used in that error's message.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.root_frame, "field 'frameLayout'", FrameLayout.class);
    target.skeLayout = Utils.findRequiredViewAsType(source, R.id.ske_layout, "field 'skeLayout'", FrameLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", FrameLayout.class);
    target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.web_reload, "field 'reloadBtn'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.loadingLinear = Utils.findRequiredViewAsType(source, R.id.loading_linear, "field 'loadingLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind finds null and throws
    // instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.skeLayout = null;
    target.errorLayout = null;
    target.reloadBtn = null;
    target.tvHint = null;
    target.loadingLinear = null;
  }
}
