package com.ixrivo.hmmylib.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.hmmylib.R;
import com.ixrivo.hmmylib.widget.dialog.CustomLoadingDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * description: 基类Activity
 * <p>
 * onCreate order: operateBeforeOnCreate (before super.onCreate, so a theme set there applies) →
 * setContentView(getLayoutId()) unless it is 0 → setStateBarColor → title bar → doBind → initView →
 * EventBus register if userEventBus.
 */
public abstract class CommonBaseActivity extends AppCompatActivity {

  private BasePopupView loadingDialog = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    operateBeforeOnCreate();
    super.onCreate(savedInstanceState);
    int layoutId = getLayoutId();
    if (layoutId != 0) {
      setContentView(layoutId);
      setStateBarColor();
      // The title bar is wired before doBind, so a subclass's own click bindings on the same ids
      // replace these defaults.
      initTitleBar();
    }
    doBind();
    initView();
    if (userEventBus()) {
      EventManager.register(this);
    }
  }

  @Override
  protected void onDestroy() {
    if (userEventBus()) {
      EventManager.unregister(this);
    }
    if (loadingDialog != null && loadingDialog.isShow()) {
      loadingDialog.dismiss();
    }
    super.onDestroy();
  }

  /**
   * 标题栏：tv_head_title 写入 getPageTitle()（为空时保留布局中的文字），img_back 关闭页面，
   * tv_head_right / img_head_right 回调 onRightClick()。每个 id 都可以不存在。
   */
  private void initTitleBar() {
    TextView tvTitle = findViewById(R.id.tv_head_title);
    String pageTitle = getPageTitle();
    if (tvTitle != null && pageTitle != null) {
      tvTitle.setText(pageTitle);
    }

    View back = findViewById(R.id.img_back);
    if (back != null) {
      back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finish();
        }
      });
    }

    View.OnClickListener rightListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onRightClick();
      }
    };
    View tvRight = findViewById(R.id.tv_head_right);
    if (tvRight != null) {
      tvRight.setOnClickListener(rightListener);
    }
    View imgRight = findViewById(R.id.img_head_right);
    if (imgRight != null) {
      imgRight.setOnClickListener(rightListener);
    }

    // The title's FrameLayout container (not img_back, which must keep closing the page); null
    // when the title is not directly inside a FrameLayout.
    FrameLayout titleFrame = null;
    if (tvTitle != null) {
      ViewParent parent = tvTitle.getParent();
      if (parent instanceof FrameLayout) {
        titleFrame = (FrameLayout) parent;
      }
    }
    switchEnv(titleFrame);
  }

  /**
   * 在 super.onCreate 之前执行，如设置主题
   */
  protected void operateBeforeOnCreate() {

  }

  /**
   * 返回 0 时不设置布局
   */
  protected abstract int getLayoutId();

  protected abstract void initView();

  /**
   * 设置布局之后、initView 之前绑定控件
   */
  protected void doBind() {

  }

  /**
   * Return true to register in onCreate and unregister in onDestroy.
   */
  protected boolean userEventBus() {
    return false;
  }

  /**
   * 标题，返回 null 时不修改 tv_head_title
   */
  protected String getPageTitle() {
    return null;
  }

  /**
   * 标题栏右侧文字或图标被点击
   */
  protected void onRightClick() {

  }

  /**
   * 设置布局后调用；默认保持主题的状态栏颜色
   */
  protected void setStateBarColor() {

  }

  /**
   * 切换运行环境的入口，参数为标题所在的 FrameLayout，可能为 null
   */
  protected void switchEnv(FrameLayout frameLayout) {

  }

  /**
   * The popup is built once and reused; showing an already visible popup is skipped.
   */
  public void showLoading() {
    createLoadingDialog();
    if (!loadingDialog.isShow()) {
      loadingDialog.show();
    }
  }

  /**
   * Does nothing if showLoading was never called.
   */
  public void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  private void createLoadingDialog() {
    // The outside-touch dismiss is turned off, so only hideLoading closes it.
    if (loadingDialog == null) {
      loadingDialog = new XPopup.Builder(this)
          .dismissOnTouchOutside(false)
          .asCustom(new CustomLoadingDialog(this));
    }
  }

  /**
   * Streams bound this way are disposed at the activity's ON_DESTROY.
   */
  public <T> AutoDisposeConverter<T> bindAutoDispose() {
    return AutoDispose.autoDisposable(
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
    );
  }

  //默认使用Toast
  public void showToast(String message) {
    ToastUtils.show(message);
  }
}
