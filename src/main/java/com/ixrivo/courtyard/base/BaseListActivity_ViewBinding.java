/*
 * Binds a BaseListActivity to its views. The constructor finds the title, the right-hand text and
 * image, the optional view stub, the swipe list and the refresh layout inside the given root and
 * stores them on the activity's fields. Clicks on the right text, the right image and the back
 * button all go to onParentClicked through debounced listeners. The one-argument constructor uses
 * the window's decor view as the root. unbind may run only once: it clears the activity's fields
 * and detaches the three listeners, and a second call throws IllegalStateException.
 */
package com.ixrivo.courtyard.base;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class BaseListActivity_ViewBinding implements Unbinder {
  private BaseListActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own field holds the typed
   * TextView.
   */
  private View tvHeadRightView;

  private View imgHeadRightView;

  /**
   * The back button has no field on the activity, so this is the only reference unbind can use.
   */
  private View imgBackView;

  public BaseListActivity_ViewBinding(BaseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseListActivity_ViewBinding(final BaseListActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    // Required lookup: a layout without this id fails here, and the quoted text names both the
    // field and the click method in the error.
    view = Utils.findRequiredView(source, R.id.tv_head_right, "field 'tvHeadRight' and method 'onParentClicked'");
    target.tvHeadRight = Utils.castView(view, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
    tvHeadRightView = view;
    // Rapid repeated clicks are collapsed by the debouncing listener, so a fast double tap reaches
    // onParentClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onParentClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head_right, "field 'imgHeadRight' and method 'onParentClicked'");
    target.imgHeadRight = Utils.castView(view, R.id.img_head_right, "field 'imgHeadRight'", ImageView.class);
    imgHeadRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onParentClicked(clicked);
      }
    });
    // Optional lookup: a layout without view_stub leaves viewStub null instead of failing.
    target.viewStub = Utils.findOptionalViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", SwipeRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onParentClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onParentClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BaseListActivity target = this.target;
    // Clearing target first makes any later unbind call hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadTitle = null;
    target.tvHeadRight = null;
    target.imgHeadRight = null;
    target.viewStub = null;
    target.listRv = null;
    target.mSwipeRefreshLayout = null;

    // Listeners are removed so the views no longer hold the anonymous classes that capture the
    // activity.
    tvHeadRightView.setOnClickListener(null);
    tvHeadRightView = null;
    imgHeadRightView.setOnClickListener(null);
    imgHeadRightView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
