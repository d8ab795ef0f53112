/*
 * Shows one company's header (icon, name, invite count) above a paged list of membership
 * applications. Each application row can be refused, agreed to, or opened in the staff notes
 * settings. The company id comes from the intent extra and is read in initBeforeFetchData, before
 * any request uses it. Page 1 of fetchData fills the header and stores companyName and photoUrl.
 * EventBus name and avatar events for the same id keep those values current, and the invite, edit
 * and settings screens are given those stored values. Coming back from the settings screen reloads
 * page 1.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.baselib.widget.rclayout.RCImageView;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseListActivity;
import com.ixrivo.courtyard.base.BaseListConfig;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.my.enterprise.adapter.EnterpriseMessageAdapter;
import com.ixrivo.courtyard.module.my.enterprise.event.OnCompanyAvatarUpdateEvent;
import com.ixrivo.courtyard.module.my.enterprise.event.OnCompanyNameUpdateEvent;
import com.ixrivo.courtyard.module.my.enterprise.model.CompanyApplyBean;
import com.ixrivo.courtyard.module.my.enterprise.model.CompanyApplyResult;
import com.ixrivo.courtyard.module.my.enterprise.model.CompanyEditBean;
import com.ixrivo.courtyard.module.my.enterprise.model.PageParamBean;
import com.ixrivo.courtyard.module.my.enterprise.model.ParamBean;
import com.ixrivo.courtyard.module.my.enterprise.model.ParamPageBean;
import com.ixrivo.courtyard.util.PicLoader;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业消息
 */
public class EnterpriseMessageActivity extends BaseListActivity<CompanyApplyBean> {
    /**
     * Key under which start writes the company id and initBeforeFetchData reads it back.
     */
    private static final String KEY_ID = "ID";//企业ID
    /**
     * Request code for the staff settings screen; onActivityResult reloads the list only when this
     * code comes back.
     */
    private static final int REQUEST_CODE = 101;
    @BindView(R.id.img_company_icon)
    RCImageView imgCompanyIcon;
    @BindView(R.id.company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_invite_number)
    TextView tvInviteNumber;

    /**
     * Stays 0 when the intent carries no id.
     */
    private int companyId;
    /**
     * Both stay null until page 1 loads or an update event arrives; invite or edit taps before
     * then pass null on.
     */
    private String companyName;
    private String photoUrl;

    public static void start(Context context, int companyId) {
        Intent intent = new Intent(context, EnterpriseMessageActivity.class);
        intent.putExtra(KEY_ID, companyId);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnCompanyNameUpdateEvent event) {
        // Events for other companies are ignored. The header text and the title are both set so
        // that they stay the same.
        if (companyId == event.getCompanyId()){
            companyName=event.getCompanyName();
            tvCompanyName.setText(companyName);
            setTitle(companyName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnCompanyAvatarUpdateEvent event) {
        if (companyId == event.getCompanyId()){
            photoUrl=event.getCompanyAvatar();
            PicLoader.get().with(this)
                    .loadCircleImage(imgCompanyIcon,photoUrl,true) ;
        }
    }

    @Override
    protected BaseListConfig initConfig() {
        // This title is a placeholder; setTitle swaps in the real company name once page 1
        // arrives.
        return new BaseListConfig.Build()
                .pageTitle("示例企业")
                .rightTitle("邀请")
                .emptyTvHint("暂无用户申请")
                .emptyImgHint(R.drawable.img_empty)
                .build();
    }

    @Override
    protected void onRightClick() {
       EnterpriseInviteActivity.start(EnterpriseMessageActivity.this,companyId,companyName,photoUrl);
    }

    @Override
    protected void initBeforeFetchData() {
        // Must run before fetchData, because the application request and every action on a row
        // send this id.
        companyId = getIntent().getIntExtra(KEY_ID, 0);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.refuse_btn:
                        // Refuse and agree share one request and differ only in the confirm flag
                        // sent to the server.
                        reviewCompanyApply(position, false);
                        break;
                    case R.id.agree_btn:
                        reviewCompanyApply(position, true);
                        break;
                    case R.id.setting_btn:
                        settingUser(position);
                        break;
                }
            }
        });
    }

    /**
     * Sends companyId, the row's memberId and the confirm flag. On success, agreeing marks the row
     * as added and redraws it in place, while refusing drops the row from the list. The position
     * is captured at click time and reused in the callback.
     */
    private void reviewCompanyApply(final int position, final boolean confirm) {
        showLoading();
        final CompanyApplyBean applyBean = adapter.getData().get(position);
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("memberId", applyBean.getMemberId());
        params.put("confirm", confirm);
        HttpUtil.userApi()
                .reviewCompanyApply(params)
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>() {
                    @Override
                    public void onSuccess(BaseHintResult result) {
                        // The loading indicator is hidden in both callbacks, so it closes whether
                        // the request works or fails.
                        hideLoading();
                        if (confirm) {
                            ToastUtils.show("同意" + applyBean.getNickName() + "加入企业成功");
                            adapter.getData().get(position).setAdd(true);
                            adapter.notifyItemChanged(position);
                        } else {
                            ToastUtils.show("已拒绝");
                            // Removing from the data and then calling notifyItemRemoved shifts
                            // every later row up by one. For example, refusing row 2 of 5 leaves
                            // four rows, and the old row 3 becomes row 2.
                            adapter.getData().remove(position);
                            adapter.notifyItemRemoved(position);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        hideLoading();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Hands the whole application bean plus the company name and id to the settings screen. It is
     * started for a result so that returning triggers a page-1 reload.
     */
    private void settingUser(int position) {
        CompanyApplyBean applyBean = adapter.getData().get(position);
        Intent intent = new Intent(this, StaffNotesSettingActivity.class);
        intent.putExtra("applyBean", applyBean);
        intent.putExtra("companyName", companyName);
        intent.putExtra("companyId",companyId) ;
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter<CompanyApplyBean, BaseViewHolder> getAdapter() {
        return new EnterpriseMessageAdapter(new ArrayList<>(), this);
    }

    @Override
    protected void fetchData(final int pageIndex) {
        // Builds a JSON body that wraps the company id, the requested page number and the fixed
        // page size. It is serialized with Gson and posted as application/json.
        ParamPageBean paramPageBean = new ParamPageBean();
        paramPageBean.setParam(new ParamBean(companyId));
        paramPageBean.setPageNum(pageIndex);
        paramPageBean.setPageSize(Constants.PAGE_SIZE);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(new PageParamBean(paramPageBean)));
        HttpUtil.userApi()
                .getCompanyApply(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<CompanyApplyResult>() {
                    @Override
                    protected void onFail(Throwable e) {
                        handleError(e.getMessage());
                    }

                    @Override
                    public void onSuccess(CompanyApplyResult result) {
                        if (result.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                            CompanyApplyResult.DataBean data = result.getData();
                            // The header is refreshed only on page 1, so later pages just append
                            // rows. For example, pageIndex 2 only passes dtoList to
                            // handleListData, and companyName and photoUrl keep their page-1
                            // values.
                            if (pageIndex==1){
                                PicLoader.get().with(EnterpriseMessageActivity.this)
                                        .loadCircleImage(imgCompanyIcon, data.getPhotoUrl(), true);
                                tvCompanyName.setText(data.getCompanyName());
                                // The count is joined straight into the label text, with no
                                // formatting.
                                tvInviteNumber.setText("邀请人数:" + data.getCount() + "人");
                                companyName = data.getCompanyName();
                                setTitle(companyName);
                                photoUrl = data.getPhotoUrl();
                            }
                            handleListData(data.getDtoList());
                        } else {
                            handleError(result.getResultMsg());
                        }
                    }
                });
    }

    @OnClick(R.id.edit_linear)
    public void onViewClicked() {
        CompanyEditBean bean = new CompanyEditBean();
        bean.setCompanyId(companyId);
        bean.setName(companyName);
        bean.setPhotoUrl(photoUrl);
        CompanyEditActivity.start(this, bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so even a cancelled return from the settings screen reloads
        // page 1.
        switch (requestCode){
            case REQUEST_CODE:
                fetchData(1);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_message;
    }

    @Override
    protected boolean userEventBus() {
        return true;
    }
}
