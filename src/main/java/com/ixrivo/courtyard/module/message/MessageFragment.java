/*
 * Shows a paged list of gardens with their alert state and lets the user switch a garden's alert
 * on or off. The base list class calls fetchData with a page number, and the reply's rows go to
 * handleListData. Login and role-change events, and reload, restart the list through
 * refreshOperate. Row clicks either open WarnMessageActivity for that garden or, after a confirm
 * dialog, call switchGardenAlert. switchGardenAlert posts the inverted state and, on success,
 * updates the same GardenResult object and redraws its row.
 */
package com.ixrivo.courtyard.module.message;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseListFragment;
import com.ixrivo.courtyard.common.event.OnChangeRoleEvent;
import com.ixrivo.courtyard.common.event.OnLoginEvent;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.message.adapter.MessageAdapter;
import com.ixrivo.courtyard.module.message.bean.GardenResult;
import com.ixrivo.courtyard.module.message.bean.MessageBean;
import com.ixrivo.courtyard.module.my.enterprise.model.PageParamBean;
import com.ixrivo.courtyard.module.my.enterprise.model.ParamPageBean;
import com.ixrivo.courtyard.util.HandleBackInterface;
import com.ixrivo.courtyard.util.HandleBackUtil;
import com.ixrivo.courtyard.widget.DialogUtil;
import com.ixrivo.courtyard.widget.decoration.MessageItemDecoration;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.widget.swipe.EasySwipeMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseListFragment<GardenResult> implements HandleBackInterface {

    /**
     * Creates the fragment with no arguments, because all of its data comes from fetchData.
     */
    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    /*接收订阅为主线程消息*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnLoginEvent event){
        // Only a login (isLogin true) reloads the list; a logout event is ignored here, so the
        // rows already shown stay until another refresh.
        if (event.isLogin())
            refreshOperate();
    }

    /*接收订阅为主线程消息*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnChangeRoleEvent event){
        // Every role change reloads the list, whatever the event holds.
        refreshOperate();
    }

    /**
     * Entry point for callers outside the event bus, with the same effect as the event handlers.
     */
    public void reload() {
        refreshOperate();
    }

    @Override
    protected void initBeforeFetchData() {

        listRv.addItemDecoration(new MessageItemDecoration());

        // Row child clicks. content opens the garden's alarms; close_card and right both flip the alert
        // state after a confirm dialog.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.content:
                        // The row is read by adapter position at click time, so it is the garden
                        // shown in that row now.
                        GardenResult gardenResult = MessageFragment.this.adapter.getData().get(position);
                        WarnMessageActivity.start(mContext, gardenResult.getObject_id(), gardenResult.getObject_name());
                        break;
                    case R.id.close_card:
                        DialogUtil.showCommonHintDialog(mContext, "开启预警", "是否立开启预警", new DialogUtil.HintCallback() {
                            @Override
                            public void onClickConfirm() {
                                // Uses the position captured when the row was clicked;
                                // switchGardenAlert reads the row at that position again only
                                // after the user confirms.
                                switchGardenAlert(position);
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                        break;
                    case R.id.right:
                        DialogUtil.showCommonHintDialog(mContext, "取消预警", "是否立即取消预警", new DialogUtil.HintCallback() {
                            @Override
                            public void onClickConfirm() {
                                // The swipe menu is closed before the switch so the row is not
                                // left with its menu open. getViewByPosition returns null when the
                                // row is not laid out, which is why the cast is guarded.
                                View swipeLayout = MessageFragment.this.adapter.getViewByPosition(listRv,position, R.id.swipe_layout);
                                if (swipeLayout != null) {
                                    ((EasySwipeMenuLayout) swipeLayout).resetStatus();
                                }
                                switchGardenAlert(position);
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Inverts one garden's alert flag on the server. For example, a row with open true sends
     * ifOpen false, and on success its local flag becomes false. The loading indicator is shown
     * here and hidden on both success and failure.
     */
    private void switchGardenAlert(int position){
        showLoading();

        GardenResult gardenResult = adapter.getData().get(position);

        // Read once, so the value sent and the value stored on success both come from the state at
        // the time of the click.
        boolean open = gardenResult.getOpen();

        HashMap<String , Object> params = new HashMap<>();
        params.put("objectId",gardenResult.getObject_id());
        params.put("ifOpen",!open);

        HttpUtil.gardenApi()
                .switchGardenAlert(params)
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>() {
                    @Override
                    public void onSuccess(BaseHintResult result) {
                        hideLoading();
                        // The row is found again, since the list may have changed while the
                        // request ran; a row no longer shown is left alone.
                        gardenResult.setOpen(!open);
                        int index = MessageFragment.this.adapter.getData().indexOf(gardenResult);
                        if (index >= 0) {
                            MessageFragment.this.adapter.notifyItemChanged(index);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        hideLoading();
                        // On failure the local flag is not touched, so the row keeps showing the
                        // old state.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    protected int getSubLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected boolean userEventBus() {
        // Returning true turns on event bus use in the base class; the two @Subscribe handlers
        // above rely on it.
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected BaseQuickAdapter<GardenResult, BaseViewHolder> getAdapter() {
        // The adapter starts empty and is filled only through handleListData.
        return new MessageAdapter(new ArrayList<>());
    }

    @Override
    protected void fetchData(int pageNum) {

        ParamPageBean pageBean = new ParamPageBean();
        pageBean.setPageNum(pageNum);
        // PAGE_SIZE rows per page. Page numbers come from the base list class.
        pageBean.setPageSize(Constants.PAGE_SIZE);

        // The page object is wrapped in PageParamBean, serialized with Gson and sent as a JSON
        // request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(new PageParamBean(pageBean)));

        HttpUtil.gardenApi()
                .getGardenList(body)
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<MessageBean>() {
                    @Override
                    public void onSuccess(MessageBean messageBean) {
                        // Only the data list is passed on; paging decisions such as whether more
                        // pages remain are left to handleListData.
                        handleListData(messageBean.getData());
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // The base class receives only the error's message text.
                        handleError(e.getMessage());
                    }
                });
    }

    @Override
    public boolean onBackPressed() {
        // The result comes from HandleBackUtil for this fragment and tells the host whether the
        // back press was handled.
        return HandleBackUtil.handleBackPress(this);
    }
}
