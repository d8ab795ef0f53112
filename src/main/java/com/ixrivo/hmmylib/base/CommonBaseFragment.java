/*
 * Base Fragment that inflates the subclass layout once and reuses that root view whenever the view
 * is recreated, running doBind and initView on it each time. It can register with EventManager
 * across the create and view lifecycle, lazily builds a loading popup that a touch outside does
 * not dismiss, and hands out AutoDispose converters ending at ON_DESTROY. Subclasses supply
 * getLayoutId and initView, and the host must be an AppCompatActivity.
 */
package com.ixrivo.hmmylib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.hmmylib.widget.dialog.CustomLoadingDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * description: 基类Fragment
 */

public abstract class CommonBaseFragment extends Fragment {

  protected AppCompatActivity mContext;
  private BasePopupView loadingDialog = null;
  private View mRootView = null;

  @Override
  public void onAttach(Context context) {
    // The cast throws ClassCastException if the host is not an AppCompatActivity; it runs before
    // super.onAttach, so mContext is set from then on.
    mContext = (AppCompatActivity)context;
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (userEventBus()) {
      EventManager.register(this);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflates only on the first call; later calls detach the cached root from its old parent,
    // since a view that already has a parent cannot be added to another.
    if (mRootView == null) {
      mRootView = inflater.inflate(getLayoutId(), container, false);
    } else {
      //移除父容器
      ViewGroup parent = (ViewGroup)mRootView.getParent();
      if (parent != null) {
        parent.removeView(mRootView);
      }
    }
    // Both hooks run on every onCreateView, the reused root included, so they must cope with being
    // called again on the same view.
    doBind(mRootView);
    initView(mRootView);
    // A view made again after onDestroyView registers again (register skips one already on).
    if (userEventBus()) {
      EventManager.register(this);
    }
    return mRootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (userEventBus()) {
      EventManager.unregister(this);
    }
  }

  protected void doBind(View view) {

  }

  protected abstract void initView(View view);

  protected abstract int getLayoutId();

  /**
   * Return true to register in onCreate and onCreateView and unregister in onDestroyView.
   */
  protected boolean userEventBus() {
    return false;
  }

  public void showLoading() {
    createLoadingDialog();
    // The guard keeps a second showLoading from showing the popup again.
    if (!loadingDialog.isShow()) {
      loadingDialog.show();
    }
  }

  public void hideLoading() {
    // Does nothing if showLoading never ran.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  private void createLoadingDialog() {
    if (loadingDialog == null) {
      loadingDialog = new XPopup.Builder(mContext)
          .dismissOnTouchOutside(false)
          .asCustom(new CustomLoadingDialog(mContext));
    }
  }

  public <T> AutoDisposeConverter<T> bindAutoDispose() {
    // Streams are disposed at the fragment's ON_DESTROY, not at onDestroyView.
    return AutoDispose.autoDisposable(
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
    );
  }

  //默认使用Toast
  public void showToast(String message) {
    ToastUtils.show(message);
  }
}
