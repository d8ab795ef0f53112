/*
 * Shows the paged list of network equipment for the current company by filling in the template
 * steps of BaseListActivity. It attaches a NetworkEquipmentPresenter, forwards each page request
 * to it, and feeds the presenter's success or failure back into the base class's list and error
 * handling. A role-change event on the event bus updates the company name and refreshes the list.
 * The header buttons open the enterprise list or show a toast.
 */
package com.ixrivo.courtyard.module.my.networkequipment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseListActivity;
import com.ixrivo.courtyard.base.BaseListConfig;
import com.ixrivo.courtyard.common.event.OnChangeRoleEvent;
import com.ixrivo.courtyard.module.my.enterprise.EnterpriseListActivity;
import com.ixrivo.courtyard.module.my.networkequipment.adapter.NetworkEquipListAdapter;
import com.ixrivo.courtyard.module.my.networkequipment.bean.NetworkEquipBean;
import com.ixrivo.courtyard.module.my.networkequipment.contract.NetworkEquipmentContract;
import com.ixrivo.courtyard.module.my.networkequipment.presenter.NetworkEquipmentPresenter;
import com.ixrivo.courtyard.util.GlobalInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetworkEquipListActivity  extends BaseListActivity<NetworkEquipBean> implements NetworkEquipmentContract.View  {
    private NetworkEquipmentPresenter mPresenter;

    /**
     * The ButterKnife-bound fields are set by NetworkEquipListActivity_ViewBinding and cleared
     * again when it unbinds.
     */
    @BindView(R.id.img_back)
    FrameLayout imgBack;

    @BindView(R.id.company_name)
    TextView companyName;

    @BindView(R.id.change_btn)
    LinearLayout changeBtn;

    @BindView(R.id.add_net_equip)
    TextView addNetEquip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_equip_list;
    }


    @Override
    protected BaseListConfig initConfig() {
        // The right image is the search icon; onRightClick only shows a toast.
        return new BaseListConfig.Build().pageTitle("入网系统").rightImg(R.drawable.search).build();
    }

    @Override
    protected void onRightClick() {
        ToastUtils.show("点击了搜索");
    }

    @Override
    protected void initBeforeFetchData() {
        // The presenter is created and attached here because fetchData calls it directly; without
        // this step mPresenter would be null on the first page request.
        mPresenter = new NetworkEquipmentPresenter();
        mPresenter.attachView(this);
        companyName.setText(GlobalInfoUtil.getInstance().getCurrentCompanyResult().getCompanyName());

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter<NetworkEquipBean, BaseViewHolder> getAdapter() {
        return new NetworkEquipListAdapter(new ArrayList<>());
    }

    @Override
    protected void fetchData(int page) {
        // The page number comes from the base list class; results come back through
        // getNetEquipmentListSuccess or getNetEquipmentListFail.
        mPresenter.getNetEquipmentList(page);
    }

    @Override
    protected boolean userEventBus() {
        // Returning true opts this screen into the event bus, so onThreadMain receives
        // OnChangeRoleEvent.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnChangeRoleEvent event) {
        companyName.setText(GlobalInfoUtil.getInstance().getCurrentCompanyResult().getCompanyName());
        refreshOperate();
    }

    @Override
    public void getNetEquipmentListSuccess(List<NetworkEquipBean> data) {
        handleListData(data);
    }

    @Override
    public void getNetEquipmentListFail(String msg) {
        handleError(msg);
    }

    public static void start(Context context){
        context.startActivity(new Intent(context, NetworkEquipListActivity.class));
    }

    @OnClick({R.id.change_btn, R.id.add_net_equip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_btn:
                EnterpriseListActivity.start(this);
                break;
            // Adding equipment only shows a toast; change_btn is the only button that navigates.
            case R.id.add_net_equip:
                ToastUtils.show("进入添加企业设备系统");
                break;
        }
    }
}
