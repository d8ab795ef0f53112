/*
 * Base fragment that shows a paged, pull-to-refresh list. initView sets up the refresh layout and
 * list, takes the layout manager and adapter from the subclass, and runs initBeforeFetchData so
 * options such as swipe delete are set before they are read. It then loads page 1 at once, or
 * waits for onLazyLoad when isLazyLoad returns true. Each load goes through fetchData, and the
 * subclass reports back through handleListData, initDataWithNoLoadMore or handleError, which
 * update currentPage, the load-more state and the empty view. With swipe delete on, the inflated
 * view stub serves as the empty state instead of the adapter's empty view.
 */
package com.ixrivo.courtyard.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.baselib.util.UnitUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.hmmylib.constant.Constants;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带刷新和分页加载的RecyclerView列表
 */
public abstract class BaseListFragment<T> extends BaseFragment {

  /**
   * Set in onActivityCreated and cleared in onDestroyView; a lazy load needs both this and
   * isVisible.
   */
  private boolean isViewPrepared;
  private boolean isVisible;

  @BindView(R.id.list_refresh)
  protected SwipeRefreshLayout mSwipeRefreshLayout;

  @BindView(R.id.view_stub)
  ViewStub viewStub;

  private View emptyView;

  @BindView(R.id.list_rv)
  protected SwipeRecyclerView listRv;

  private String emptyTvHint;
  protected BaseQuickAdapter<T, BaseViewHolder> adapter;

  private RecyclerView.LayoutManager layoutManager;

  /**
   * Page being requested; on page 1 results replace the list, on later pages they are appended.
   */
  protected int currentPage = 1;

  /**
   * 是否需要侧滑删除功能
   */
  private boolean isSwipeDelete = false;
  private String rightMenuText = "删除";

  @Override
  protected int getLayoutId() {
    // A nonzero subclass layout replaces the default but must still contain list_refresh and
    // list_rv, which the view binding requires.
    if (getSubLayoutId() != 0) {
      return getSubLayoutId();
    } else {
      return R.layout.fragment_base_list;
    }
  }

  @Override
  protected void initView(View mRootView) {
    mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
    mSwipeRefreshLayout.setProgressViewOffset(true, 0, 100);
    mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.hmmy_assist_color));
    mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
    // Pull distance in pixels before a refresh starts.
    mSwipeRefreshLayout.setDistanceToTriggerSync(200);
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        refreshOperate();
      }
    });

    // Disable auto load more.
    listRv.setAutoLoadMore(false);

    layoutManager = getLayoutManager();

    listRv.setLayoutManager(layoutManager);

    // The adapter exists before initBeforeFetchData so the subclass can configure it there, and
    // isSwipeDelete must be set by then because it is read just below.
    adapter = getAdapter();
    initBeforeFetchData();

    // Load more stays off until a first page arrives with at least PAGE_SIZE items.
    adapter.setEnableLoadMore(false);

    // The swipe menu is attached only here, so enabling swipe delete after initView adds no menu.
    if (isSwipeDelete) {
      listRv.setSwipeMenuCreator(getSwipeMenuCreator());
      listRv.setOnItemMenuClickListener(mItemMenuClickListener);
    }

    listRv.setAdapter(adapter);

    // With lazy loading on, the first refresh comes from onLazyLoad instead.
    if (isRefreshInitView && !isLazyLoad()) {
      refreshOperate();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    isViewPrepared = true;
    onLazyLoad();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    isVisible = getUserVisibleHint();
    // Becoming visible before the view exists only records isVisible; onActivityCreated then calls
    // onLazyLoad again.
    if (isVisible) {
      onLazyLoad();
    }
  }

  private boolean isFirstLoad = true;

  private void onLazyLoad() {
    if (isLazyLoad()) {
      // isFirstLoad limits this to one load per view, and onDestroyView resets it so a recreated
      // view loads again.
      if (isFirstLoad && isViewPrepared && isVisible) {
        isFirstLoad = false;
        refreshOperate();
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    isFirstLoad = true;
    isViewPrepared = false;
    isVisible = false;
  }

  private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
      // The single right-hand item is 80dp wide, fills the row height and shows rightMenuText as
      // it is when the menu is created.
      SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
          .setBackground(R.color.hmmy_main_color)
          .setText(rightMenuText) // text显示的文字
          .setTextColor(Color.WHITE) // text的颜色
          .setWidth(UnitUtils.dp2px(mContext, 80))
          .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
      rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
    }
  };

  private OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
      // Closes the open menu, then passes the row's position to onSwipeDelClick.
      menuBridge.closeMenu();
      onSwipeDelClick(position);
    }
  };

  protected SwipeMenuCreator getSwipeMenuCreator() {
    return mSwipeMenuCreator;
  }

  private boolean isRefreshInitView = true;

  public void setRefreshInitView(boolean refreshInitView) {
    this.isRefreshInitView = refreshInitView;
  }

  public void setSwipeDelete(boolean swipeDelete) {
    isSwipeDelete = swipeDelete;
  }

  public void setRightMenuText(String rightMenuText) {
    this.rightMenuText = rightMenuText;
  }

  /**
   * Takes effect only when called before initView, which is where the field is attached to the
   * list.
   */
  public void setItemMenuClickListener(OnItemMenuClickListener mItemMenuClickListener) {
    this.mItemMenuClickListener = mItemMenuClickListener;
  }

  /**
   * 布局id，返回0时使用默认布局
   */
  protected int getSubLayoutId() {
    return 0;
  }

  /**
   * 初始化必要参数，比如isSwipeDelete 等
   */
  protected abstract void initBeforeFetchData();

  /**
   * 初始化数据
   */
  protected abstract void fetchData(int pageNumber);

  /**
   * 刷新
   */
  protected void refreshOperate() {
    // Does nothing while mSwipeRefreshLayout is null, as after unbind clears it; otherwise
    // restarts at page 1 so the result replaces the list.
    if (mSwipeRefreshLayout != null) {
      mSwipeRefreshLayout.setRefreshing(true);
      currentPage = 1;
      fetchData(currentPage);
    }
  }

  protected void handleError(String msg) {
    if (mSwipeRefreshLayout != null && adapter != null) {
      mSwipeRefreshLayout.setRefreshing(false);
      adapter.loadMoreComplete();
      // A failed first page shows the empty state, clears the list and shows the message or a
      // default text. A failed later page rolls the page back, so loading page 3 sets currentPage
      // from 3 to 2 and the next load-more calls fetchData(3) again.
      if (currentPage == 1) {
        if (isSwipeDelete) {
          inflateViewStub();
        } else {
          // Inflated with a null parent, so the empty layout's root layout parameters are not
          // applied.
          adapter.setEmptyView(LayoutInflater.from(mContext).inflate(getEmptyLayoutId(), null));
        }
        adapter.setNewData(new ArrayList<>());
        if (StringUtil.isNotEmpty(msg)) {
          ToastUtils.show(msg);
        } else {
          ToastUtils.show(R.string.common_request_fail);
        }
      } else {
        currentPage--;
      }
    }
  }

  protected int getEmptyLayoutId() {
    return R.layout.layout_empty;
  }

  protected void handleListData(List<T> list) {
    if (currentPage == 1) {
      //返回空数据
      if (list == null || list.size() == 0) {
        if (isSwipeDelete) {
          inflateViewStub();
        } else {
          adapter.setEmptyView(LayoutInflater.from(mContext).inflate(getEmptyLayoutId(), null));
        }
        adapter.setNewData(new ArrayList<>());
      } else {
        if (isSwipeDelete && emptyView != null) {
          emptyView.setVisibility(View.GONE);
        }
        adapter.setNewData(list);
        // A full page means more may follow. Example: with PAGE_SIZE 10, 10 items enable load more
        // and scrolling to the end calls fetchData(2), while 9 items turn it off.
        if (list.size() >= Constants.PAGE_SIZE) {
          adapter.setEnableLoadMore(true);
          adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
              fetchData(++currentPage);
            }
          }, listRv);
        } else {
          // setNewData turns load more back on once a listener is set, so a short page after a
          // full one turns it off again.
          adapter.setEnableLoadMore(false);
        }
      }
      // Only a first page stops the spinner here; later pages finish through loadMoreEnd or
      // loadMoreComplete.
      mSwipeRefreshLayout.setRefreshing(false);
    } else {
      // An empty or short later page ends load more for good; a full one finishes this load and
      // allows the next.
      if (list == null || list.size() == 0) {
        adapter.loadMoreEnd();
      } else {
        adapter.addData(list);
        if (list.size() < Constants.PAGE_SIZE) {
          adapter.loadMoreEnd();
        } else {
          adapter.loadMoreComplete();
        }
      }
    }
  }

  /**
   * For lists without paging: replaces the data and leaves load more and currentPage untouched.
   */
  protected void initDataWithNoLoadMore(List<T> list) {
    if (list == null || list.size() == 0) {
      if (isSwipeDelete) {
        inflateViewStub();
      } else {
        adapter.setEmptyView(LayoutInflater.from(mContext).inflate(getEmptyLayoutId(), null));
      }
      adapter.setNewData(new ArrayList<>());
    } else {
      if (isSwipeDelete && emptyView != null) {
        emptyView.setVisibility(View.GONE);
      }
      adapter.setNewData(list);
    }
    // Must run while the view is bound, since mSwipeRefreshLayout is used directly.
    mSwipeRefreshLayout.setRefreshing(false);
  }

  protected abstract BaseQuickAdapter<T, BaseViewHolder> getAdapter();

  protected abstract RecyclerView.LayoutManager getLayoutManager();

  protected void setEmptyTvHint(String emptyTvHint) {
    this.emptyTvHint = emptyTvHint;
  }

  /**
   * The first call inflates the stub, keeps the result and sets tv_empty when emptyTvHint is
   * non-empty, so the hint must be set before that. Later calls only show it again, because a
   * ViewStub inflates once. Without a view_stub nothing is shown.
   */
  private void inflateViewStub() {
    if (emptyView == null) {
      if (viewStub != null) {
        emptyView = viewStub.inflate();
        if (StringUtil.isNotEmpty(emptyTvHint)) {
          TextView textView = emptyView.findViewById(R.id.tv_empty);
          textView.setText(emptyTvHint);
        }
      }
    } else {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  protected void onSwipeDelClick(int position) {
  }

  /**
   * Subclasses return true to defer the first refresh until the view is ready and the fragment is
   * visible.
   */
  public boolean isLazyLoad() {
    return false;
  }
}
