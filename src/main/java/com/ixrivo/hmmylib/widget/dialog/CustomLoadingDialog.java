/*
 * XPopup centered popup whose content comes from custom_loading_dialog; CommonBaseActivity builds
 * it once and reuses it for showLoading.
 */
package com.ixrivo.hmmylib.widget.dialog;

import android.content.Context;

import com.ixrivo.hmmylib.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 居中的加载中弹窗（转圈 + “加载中...”）
 */
public class CustomLoadingDialog extends CenterPopupView {

  public CustomLoadingDialog(Context context) {
    super(context);
  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.custom_loading_dialog;
  }
}
