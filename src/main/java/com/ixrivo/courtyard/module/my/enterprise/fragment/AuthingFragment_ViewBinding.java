/*
 * Binds the auth_search image to AuthingFragment.imgSearch and fails if the view is missing or not
 * an ImageView. unbind nulls the field and throws if it is called a second time.
 */
package com.ixrivo.courtyard.module.my.enterprise.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;

public class AuthingFragment_ViewBinding implements Unbinder {
  private AuthingFragment target;

  public AuthingFragment_ViewBinding(AuthingFragment target, View source) {
    this.target = target;

    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.auth_search, "field 'imgSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    AuthingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSearch = null;
  }
}
