/*
 * Lists the user's accounts in sections and lets the user switch the current garden. fetchData
 * requests the account list, and formatData groups it by account type and, for type 2, by company
 * into header and account rows for handleListData. Tapping a row's switch button stores that
 * account as the current company, calls UserUtil.switchGarden, sends its company id to
 * chooseEnterprise and redraws the list.
 */
package com.ixrivo.courtyard.module.garden;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseListActivity;
import com.ixrivo.courtyard.base.BaseListConfig;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.util.GlobalInfoUtil;
import com.ixrivo.courtyard.util.UserUtil;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.bean.CompanyKeyBean;
import com.ixrivo.hmmylib.bean.PermissionBean;
import com.ixrivo.hmmylib.bean.PermissionKey;
import com.ixrivo.hmmylib.bean.PermissionKeyResult;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.widget.view.ProCardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GardenListActivity extends BaseListActivity<PermissionBean> {

    @BindView(R.id.outer_view)
    ProCardView outerView;

    /**
     * Opens this screen from any context with a plain intent that carries no extras.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,GardenListActivity.class));
    }

    @Override
    protected BaseListConfig initConfig() {
        return new BaseListConfig.Build()
                .pageTitle("园林列表")
                .build();
    }

    @Override
    protected void initBeforeFetchData() {
        // The adapter registers child clicks only on the switch button of rows that are not the
        // current garden, so only those taps reach this handler.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PermissionBean item = GardenListActivity.this.adapter.getData().get(position);
                // Header rows carry only a title and no account, so they are skipped.
                if (!item.isHeader){
                    CompanyKeyBean bean = item.t;
                    GlobalInfoUtil.getInstance().setCurrentCompanyResult(bean);
                    HLog.d("onItemClick(:)-KEY_GARDEN_ID->>" + bean.getAccountID());
                    UserUtil.switchGarden();
                    //放在后台执行
                    Map<String, Object> body = new HashMap<>();
                    int companyId = bean.getCompanyId();
                    // A negative company id is sent as 0: -3 becomes 0, while 12 stays 12.
                    body.put("companyId",companyId<0?0:companyId);
                    HttpUtil.userApi().chooseEnterprise(body).compose(RxScheduler.Obs_io_main())
                            .as(bindAutoDispose())
                            .subscribe(new BaseObserver<BaseHintResult>() {
                                // The reply is ignored, and failures get only BaseObserver's
                                // default handling because onFail is not overridden here.
                                @Override
                                public void onSuccess(BaseHintResult response) {
                                }
                            });
                    // Runs as soon as the request is sent, not when its reply arrives, so the list
                    // redraws even if the request fails.
                    GardenListActivity.this.adapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter<PermissionBean, BaseViewHolder> getAdapter() {
        return new GardenListAdapter(new ArrayList<>());
    }

    /**
     * page is not used: each call requests the whole account list with appType 2 and formats it in
     * one pass.
     */
    @Override
    protected void fetchData(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("appType", 2);
        HttpUtil.commonApi().GetAccountList(map)
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<PermissionKeyResult>() {
                    @Override
                    public void onSuccess(PermissionKeyResult response) {
                        formatData(response);
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        // After BaseObserver's own failure handling, the exception message goes to
                        // handleError.
                        handleError(e.getMessage());
                    }
                });
    }



    /**
     * Builds the display list in two passes. Example: accounts A and B of type 1 under company X,
     * plus C of type 2 in company 5, give header X, A, B, then C's company header and C. Group
     * order follows HashMap iteration, not input order.
     */
    private void formatData(PermissionKeyResult response) {
        // Only the first PermissionKey is used; an empty data list makes get(0) throw.
        PermissionKey data = response.getData().get(0);
        List<CompanyKeyBean> list = data.getAccountList();
        UserUtil.saveCompanyKeyList(list);
        //第一步分类
        Map<Integer, List<CompanyKeyBean>> typeMap = new HashMap<>();
        for (CompanyKeyBean bean : list) {
            int accountType = bean.getAccountType();
            if (typeMap.containsKey(accountType)) {
                Objects.requireNonNull(typeMap.get(accountType)).add(bean);
            } else {
                ArrayList<CompanyKeyBean> newList = new ArrayList<>();
                newList.add(bean);
                typeMap.put(accountType, newList);
            }
        }
        //第二步按照公司分拣
        List<PermissionBean> dataList = new ArrayList<>();
        for (Map.Entry<Integer, List<CompanyKeyBean>> entry : typeMap.entrySet()) {
            List<CompanyKeyBean> entryValue = entry.getValue();
            // Type 2 accounts get one header per company, while every other type gets a single
            // header titled with its first account's company name.
            if (entry.getKey() == 2){
                sortByCompany(entryValue,dataList);
            }else {
                dataList.add(new PermissionBean(true, entryValue.get(0).getCompanyName()));
                for (int i = 0; i < entryValue.size(); i++) {
                    dataList.add(new PermissionBean(entryValue.get(i)));
                }
            }

        }

        handleListData(dataList);
    }

    /**
     * Groups the accounts by companyId and appends, for each company, a header with its first
     * account's company name followed by its accounts in their original order.
     */
    private void sortByCompany(List<CompanyKeyBean> entryValue,List<PermissionBean> dataList) {
        Map<Integer, List<CompanyKeyBean>> companyMap = new HashMap<>();
        for (CompanyKeyBean bean : entryValue) {
            int companyId = bean.getCompanyId();
            if (companyMap.containsKey(companyId)) {
                Objects.requireNonNull(companyMap.get(companyId)).add(bean);
            } else {
                ArrayList<CompanyKeyBean> newList = new ArrayList<>();
                newList.add(bean);
                companyMap.put(companyId, newList);
            }
        }
        for (Map.Entry<Integer, List<CompanyKeyBean>> entry : companyMap.entrySet()) {
            List<CompanyKeyBean> entryValueList = entry.getValue();
            dataList.add(new PermissionBean(true, entryValueList.get(0).getCompanyName()));
            for (int i = 0; i < entryValueList.size(); i++) {
                dataList.add(new PermissionBean(entryValueList.get(i)));
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterpriselist;
    }
}
