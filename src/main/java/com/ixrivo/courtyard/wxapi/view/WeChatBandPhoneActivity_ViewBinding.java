/*
 * Connects WeChatBandPhoneActivity's annotated fields and click handler to views in its layout.
 * The constructor looks up the title, phone, code and code-button views by id and fails if a
 * required view is missing or has the wrong type. It routes clicks on the code button, back image
 * and bind button to onViewClicked through debouncing listeners. unbind reverses this by clearing
 * the activity's fields and all three listeners, and it throws if called a second time.
 */
package com.ixrivo.courtyard.wxapi.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;

public class WeChatBandPhoneActivity_ViewBinding implements Unbinder {
  private WeChatBandPhoneActivity target;

  private View verifyCodeView;

  private View imgBackView;

  private View btnBindView;

  public WeChatBandPhoneActivity_ViewBinding(WeChatBandPhoneActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public WeChatBandPhoneActivity_ViewBinding(final WeChatBandPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.tv_verify_code, "field 'btnGetCode'", TextView.class);
    // Kept so unbind can remove the listener; the same view also fills btnGetCode.
    verifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onViewClicked'");
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WeChatBandPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call hits the exception above.
    this.target = null;

    target.tvHeadTitle = null;
    target.etNumber = null;
    target.etVerify = null;
    target.btnGetCode = null;

    verifyCodeView.setOnClickListener(null);
    verifyCodeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}
