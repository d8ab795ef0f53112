/*
 * Shows the companies the user owns or has joined, in a single list without paging. onResume calls
 * refreshOperate on every resume, including the first one after creation. fetchData sends its
 * result to handleListData, or its error message to handleError. Rows are patched in place when
 * company name or avatar events arrive over EventBus, so a change made on another screen shows up
 * without a reload. The change button on a row opens that company's message screen, and the title
 * bar's right button opens company authentication.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseListActivity;
import com.ixrivo.courtyard.base.BaseListConfig;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.my.enterprise.adapter.EnterpriseManagerAdapter;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyResult;
import com.ixrivo.courtyard.module.my.enterprise.bean.EnterpriseListResult;
import com.ixrivo.courtyard.module.my.enterprise.event.OnCompanyAvatarUpdateEvent;
import com.ixrivo.courtyard.module.my.enterprise.event.OnCompanyNameUpdateEvent;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业管理
 */
public class EnterpriseManagerActivity extends BaseListActivity<CompanyResult> {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, EnterpriseManagerActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Finds the row by a linear scan, stopping at the first row with the event's company id. If no
     * row matches, for example when the list has not loaded yet, the event is ignored. Only the
     * matched row is redrawn, so scroll position and the other rows stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnCompanyNameUpdateEvent event) {
        List<CompanyResult> data = adapter.getData();
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getCompanyId() == event.getCompanyId()) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            data.get(index).setCompanyName(event.getCompanyName());
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * Uses the same lookup as the name handler, but replaces the row's photo URL with the event's
     * avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnCompanyAvatarUpdateEvent event) {
        List<CompanyResult> data = adapter.getData();
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getCompanyId() == event.getCompanyId()) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            data.get(index).setPhotoUrl(event.getCompanyAvatar());
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again each time this screen returns to the foreground.
        refreshOperate();
    }

    @Override
    protected BaseListConfig initConfig() {
        return new BaseListConfig.Build()
                .pageTitle("企业管理")
                .rightTitle("新增企业")
                .refreshInitView(false)
                .build();
    }

    @Override
    protected void onRightClick() {
        // Passes null as the second argument, unlike the company-specific screens this activity
        // opens.
        CompanyAuthActivity.start(this, null);
    }

    @Override
    protected void initBeforeFetchData() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only change_btn reacts; clicks on any other child view do nothing.
                if (view.getId() == R.id.change_btn){
                    // Reads from the activity's typed adapter field rather than the untyped
                    // callback parameter of the same name, so the row comes back as CompanyResult
                    // without a cast.
                    CompanyResult entity = EnterpriseManagerActivity.this.adapter.getData().get(position);
                    EnterpriseMessageActivity.start(EnterpriseManagerActivity.this,entity.getCompanyId());
                }
            }
        });


    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter<CompanyResult, BaseViewHolder> getAdapter() {
        return new EnterpriseManagerAdapter(new ArrayList<>(), this);
    }

    @Override
    protected void fetchData(final int pageIndex) {

        // The map is left empty, so the request carries no page number or size, and pageIndex goes
        // unused.
        Map<String,Object> params = new HashMap<>() ;
        HttpUtil.userApi()
                .getMyAndJoinEnterprise(params)
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<EnterpriseListResult>() {
                    @Override
                    protected void onFail(Throwable e) {
                        handleError(e.getMessage());
                    }

                    @Override
                    public void onSuccess(EnterpriseListResult result) {
                        // A success code hands the whole list to handleListData. Any other code
                        // shows the server's message, and transport failures reach onFail instead.
                        if (result.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                            handleListData(result.getData());
                        }else {
                            handleError(result.getResultMsg());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterpriselist;
    }

    @Override
    protected boolean needLoadMore() {
        // Load-more is off, so this screen never asks for page two or later.
        return false;
    }

    @Override
    protected boolean userEventBus() {
        // Returning true opts in to EventBus, which the two @Subscribe handlers need in order to
        // fire.
        return true;
    }
}
