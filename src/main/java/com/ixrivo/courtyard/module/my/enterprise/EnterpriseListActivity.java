/*
 * Lists the current member's companies page by page and lets the user open one or switch the
 * current company. BaseListActivity requests pages through fetchData, which asks
 * EnterprisePresenter for data. The presenter answers through the success or fail callback, which
 * hands the result to the base list handling. Tapping a row opens CompanyAuthActivity, and tapping
 * its change button asks the presenter to switch. On success the chosen row becomes the only
 * current one, the global current company is updated and other screens are told to refresh.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseListActivity;
import com.ixrivo.courtyard.base.BaseListConfig;
import com.ixrivo.courtyard.common.event.OnChangeRoleEvent;
import com.ixrivo.courtyard.module.my.enterprise.adapter.EnterpriseListAdapter;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyResult;
import com.ixrivo.courtyard.module.my.enterprise.contract.EnterpriseContract;
import com.ixrivo.courtyard.module.my.enterprise.presenter.EnterprisePresenter;
import com.ixrivo.courtyard.util.GlobalInfoUtil;
import com.ixrivo.hmmylib.bean.CompanyKeyBean;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.widget.view.ProCardView;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseListActivity extends BaseListActivity<CompanyKeyBean> implements EnterpriseContract.View {

    /**
     * Created and attached in initBeforeFetchData; fetchData uses it, so it must exist before any
     * page is requested.
     */
    private EnterprisePresenter mPresenter;

    public static void start(Context context){
        Intent intent = new Intent(context,EnterpriseListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected BaseListConfig initConfig() {
        return new BaseListConfig.Build().pageTitle("企业列表").build();
    }

    @Override
    protected void initBeforeFetchData() {
        mPresenter = new EnterprisePresenter();
        mPresenter.attachView(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the activity's adapter field rather than the listener's
                // parameter.
                CompanyKeyBean item = EnterpriseListActivity.this.adapter.getData().get(position);
                // Rows whose companyId is 0 do not open the detail screen.
                if (item.getCompanyId() != 0) {
                    CompanyResult companyResult = new CompanyResult();
                    companyResult.setCompanyId(item.getCompanyId());
                    companyResult.setCheckRealName(2);
                    CompanyAuthActivity.start(EnterpriseListActivity.this,companyResult);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.change_btn:
                        // The row position is passed along so the success callback can find the
                        // chosen row.
                        mPresenter.chooseCompanyAction(EnterpriseListActivity.this.adapter.getData()
                                .get(position).getCompanyId(), position);

                        break;
                }

            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter<CompanyKeyBean, BaseViewHolder> getAdapter() {
        return new EnterpriseListAdapter(new ArrayList<CompanyKeyBean>());
    }

    @Override
    protected void fetchData(int pageNo) {
        // pageNo comes from the base class; the member id is read from UserInfo on each request.
        mPresenter.getEnterpriseListRequest(UserInfo.get().getMemberId(), pageNo);
    }

    @Override
    public void getEnterpriseListRequestSuccess(List<CompanyKeyBean> data) {
        handleListData(data);
    }

    @Override
    public void getEnterpriseListRequestFail(String message) {
        handleError(message);
    }

    @Override
    public void chooseCompanyActionSuccess(int position) {
        // Uses the position sent with the request, so it indexes the tapped row as long as the
        // list has not changed meanwhile.
        CompanyKeyBean keyBean = adapter.getData().get(position);
        // The chosen account becomes the current company; its key goes into the $_Account_Key header.
        GlobalInfoUtil.getInstance().setCurrentCompanyResult(keyBean);
        showToast("切换成功");

        // Leaves exactly one row marked current: with three rows and position 1, rows 0 and 2
        // become false and row 1 true.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (i == position) {
                adapter.getData().get(i).setCurrentCompany(true);
            } else {
                adapter.getData().get(i).setCurrentCompany(false);
            }
        }
        // A full refresh is used because any row's flag may have changed.
        adapter.notifyDataSetChanged();
        // A sticky event and the garden refresh flag let other screens pick up the company switch.
        EventManager.postSticky(new OnChangeRoleEvent());
        GlobalInfoUtil.getInstance().setNeedRefreshGarden(true);
    }

    /**
     * Bound by the view binding class; not otherwise used here.
     */
    @BindView(R.id.outer_view)
    ProCardView outerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterpriselist;
    }
}
