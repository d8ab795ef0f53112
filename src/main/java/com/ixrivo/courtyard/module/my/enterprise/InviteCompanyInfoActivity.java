/*
 * Shows a company's details and lets the user go on to the application screen with a session id.
 * start puts the CompanyResult as a Parcelable under "result" and the session id under "sessionId"
 * in a Bundle. That Bundle is stored under EXTRA_DATA, and initView reads it back with the same
 * three keys. So the activity has to be launched through start. Without a company, the text views
 * keep whatever the layout shows and the confirm button passes -1 as the id.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyResult;

public class InviteCompanyInfoActivity extends BaseMvpActivity {

    /**
     * Key of the outer Bundle extra; the inner keys "result" and "sessionId" must match between
     * start and initView.
     */
    public final static String EXTRA_DATA = "company_result";

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_auth_time)
    TextView tvAuthTime;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private CompanyResult data;
    private String sessionId;

    public static void start(Context context, CompanyResult data,String sessionId) {
        Intent intent = new Intent(context, InviteCompanyInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("result", data);
        bundle.putString("sessionId",sessionId);
        intent.putExtra(EXTRA_DATA, bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        tvHeadTitle.setText("企业信息");
        // getBundleExtra gives null if this screen was opened without start, and the next line
        // then fails on the null Bundle.
        Bundle bundle = getIntent().getBundleExtra(EXTRA_DATA);
        data = bundle.getParcelable("result");
        sessionId=bundle.getString("sessionId");
        // If there is no company, every field keeps the layout's default text.
        if (data != null){
            tvName.setText(data.getCompanyName());
            tvAuthTime.setText(data.getCheckRealNameTime());
            tvMajor.setText(data.getMainBusiness());
            tvManage.setText(data.getManagementNature());
            tvAddress.setText(data.getCompanyAddress());
            tvTel.setText(data.getContactNumber());
            tvIntroduce.setText(data.getDetailHTML());
        }
    }

    /**
     * Left empty on purpose: this screen makes no requests and so needs no presenter.
     */
    @Override
    protected void initPresenter() {

    }

    /**
     * Passes the stored sessionId and the company id to the application screen; without a company
     * the id is -1, which the application screen answers with a data-error toast.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        //邀请详情
        ApplicationInfoActivity.start(this,sessionId,data == null ? -1 : data.getCompanyId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_info;
    }
}
