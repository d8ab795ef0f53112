/*
 * Template for paged list screens. initView sets up pull-to-refresh and the SwipeRecyclerView from
 * the subclass's layout manager, adapter and BaseListConfig, then runs initBeforeFetchData and,
 * when the config asks, the first refresh. Subclasses load data in fetchData(page) and report back
 * through handleListData or handleError. Those two use currentPage to tell a refresh from a
 * load-more, and they drive the adapter's load-more state and an empty view inflated from a
 * ViewStub. The header's right controls and an optional swipe-to-delete menu call back into
 * onRightClick and onSwipeDelClick.
 */
package com.ixrivo.courtyard.base;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.baselib.util.UnitUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.util.PicLoader;
import com.ixrivo.hmmylib.constant.Constants;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity<T> extends BaseActivity {
    /**
     * Bound by ButterKnife through BaseActivity.doBind from the views of activity_base_list.
     */
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.list_rv)
    protected SwipeRecyclerView listRv;
    @BindView(R.id.view_stub)
    ViewStub viewStub;
    @BindView(R.id.list_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.img_head_right)
    ImageView imgHeadRight;

    private View emptyView;
    /**
     * Page the last fetchData call asked for: refreshOperate resets it to 1, the load-more
     * listener raises it, and handleError lowers it again when a later page fails.
     */
    protected int currentPage = 1; // 刚进去的界面刷新，当前页码都是1，刷新到第一页，加载更多，就成了2

    protected BaseQuickAdapter<T, BaseViewHolder> adapter; //列表适配器

    protected abstract BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    private RecyclerView.LayoutManager layoutManager;

    protected abstract BaseListConfig initConfig();

    /**
     * Set from initConfig during initView; getConfig, inflateViewStub and the swipe menu read it,
     * so they rely on initView having run.
     */
    private BaseListConfig mConfig;

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract void fetchData(int page);


    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }


    @Override
    protected void initView() {

        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // The spinner scales while it moves from 0 to 100 px, and a pull of 200 px is needed to
        // start a refresh.
        mSwipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.hmmy_assist_color));
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource
                (android.R.color.white);
        mSwipeRefreshLayout.setDistanceToTriggerSync(200);
        // 刷新监听。
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshOperate();
            }
        });
        // SwipeRecyclerView's own auto load-more stays off; paging runs through the adapter's
        // load-more listener set in handleListData.
        listRv.setAutoLoadMore(false);
        layoutManager = getLayoutManager();

        listRv.setLayoutManager(layoutManager);
        adapter = getAdapter();
        adapter.openLoadAnimation(2);
        mConfig = initConfig();

        tvHeadTitle.setText(mConfig.getPageTitle());
        setTvHeadRight(mConfig.getRightTitle());
        setImageHeadRight(mConfig.getRightImg());
        if (mConfig.isOpenSwipeDelete()) {
            listRv.setSwipeMenuCreator(mSwipeMenuCreator);
            listRv.setOnItemMenuClickListener(mItemMenuClickListener);
        }

        // Load-more stays off until a first page of at least PAGE_SIZE items turns it on.
        adapter.setEnableLoadMore(false);
        listRv.setAdapter(adapter);
        // Called before the first refresh, so subclasses can prepare whatever fetchData needs.
        initBeforeFetchData();
        if (mConfig.isFetchDataNow()) {
            refreshOperate();
        }


    }

    protected abstract void initBeforeFetchData();

    public void setTitle(String title) {
        tvHeadTitle.setText(title);
    }

    public BaseListConfig getConfig() {
        return mConfig;
    }

    /**
     * Shows the spinner even for the automatic first load, and restarts from page 1 so
     * handleListData replaces the list rather than appending.
     */
    protected void refreshOperate() {
        mSwipeRefreshLayout.setRefreshing(true);
        currentPage = 1;
        fetchData(currentPage);


    }

    @OnClick({R.id.img_back, R.id.img_head_right, R.id.tv_head_right})
    public void onParentClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_head_right:
            case R.id.tv_head_right:
                onRightClick();
                break;
        }
    }

    @Override
    protected void onRightClick() {

    }

    /**
     * The text is set only when it is non-empty, and the view is visible exactly when it is
     * non-empty.
     */
    private void setTvHeadRight(String rightText) {
        if (StringUtil.isNotEmpty(rightText)) {
            tvHeadRight.setText(rightText);
        }
        tvHeadRight.setVisibility(StringUtil.isEmpty(rightText) ? View.GONE : View.VISIBLE);

    }

    private void setImageHeadRight(int headRight) {
        if (headRight != 0) {
            PicLoader.get().with(this).loadImage(imgHeadRight, headRight);
        }
        imgHeadRight.setVisibility(headRight != 0 ? View.VISIBLE : View.GONE);

    }

    protected boolean needLoadMore() {
        return true;
    }

    /**
     * 刷新网络错误处理
     *
     * @param errMsg
     */
    protected void handleError(String errMsg) {
        if (mSwipeRefreshLayout == null || adapter == null) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        if (currentPage == 1) {
            inflateViewStub();
            adapter.setNewData(new ArrayList<>());
            if (StringUtil.isNotEmpty(errMsg)) {
                ToastUtils.show(errMsg);

            } else {
                ToastUtils.show(R.string.common_request_fail);
            }

        } else {
            currentPage--;
        }
    }

    /**
     * With currentPage 1 the result replaces the list: null or empty shows the empty view;
     * otherwise the empty view is hidden, and load-more is enabled only for a page of at least
     * PAGE_SIZE items when needLoadMore allows. On later pages items are appended, and a null,
     * empty or short page ends load-more, while a full page just completes this round.
     */
    protected void handleListData(List<T> res) {

        if (currentPage == 1) {// 第一页
            if (res == null || res.size() == 0) {
                inflateViewStub();
                adapter.setNewData(new ArrayList<>());
            } else {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                adapter.setNewData(res);
                if (res.size() >= Constants.PAGE_SIZE && needLoadMore()) {
                    adapter.setEnableLoadMore(true);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            currentPage += 1;
                            fetchData(currentPage);

                        }
                    }, listRv);
                } else {
                    // setNewData turns load-more back on once a listener is set, so a short page
                    // after a full one turns it off again.
                    adapter.setEnableLoadMore(false);
                }

            }
            // Only a first-page result stops the refresh spinner; load-more results leave it as it
            // is.
            mSwipeRefreshLayout.setRefreshing(false);

        } else {// 加载更多
            if (res == null || res.size() == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.addData(res);
                if (res.size() < Constants.PAGE_SIZE) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();

                }
            }

        }

    }

    protected boolean isShowEmpty() {
        return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置空视图
     */
    private void inflateViewStub() {
        if (emptyView == null) {
            if (viewStub != null) {
                emptyView = viewStub.inflate();
                if (StringUtil.isNotEmpty(mConfig.getEmptyTvHint()))
                    ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(mConfig.getEmptyTvHint());
                if (mConfig.getEmptyImgHint() != 0)
                    ((ImageView) emptyView.findViewById(R.id.img_empty))
                            .setImageResource(mConfig.getEmptyImgHint());
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 列表左滑删除事件
     *
     * @param position
     */
    protected void onSwipeDelClick(int position) {
    }

    /**
     * Gives every row one right-side item, 80 dp wide and full row height, labelled with the
     * config's rightMenuText.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

            SwipeMenuItem deleteItem = new SwipeMenuItem(BaseListActivity.this)
                    .setBackground(R.color.hmmy_main_color)
                    .setText(mConfig.getRightMenuText())
                    .setTextColor(Color.WHITE)
                    .setWidth(UnitUtils.dp2px(BaseListActivity.this, 80))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * 菜单点击监听。
     */
    private OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The menu closes before the subclass hook runs.
            menuBridge.closeMenu();
            onSwipeDelClick(position);

        }
    };

}
