/*
 * Finds the list, refresh layout and optional view stub of a BaseListFragment in the given root
 * and assigns them to its fields. The list and refresh layout must exist, while a missing stub
 * leaves viewStub null. unbind nulls those fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.ixrivo.courtyard.base;

import android.view.View;
import android.view.ViewStub;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", SwipeRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewStub = Utils.findOptionalViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    BaseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRv = null;
    target.mSwipeRefreshLayout = null;
    target.viewStub = null;
  }
}
