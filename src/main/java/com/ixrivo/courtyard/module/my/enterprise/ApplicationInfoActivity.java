/*
 * Screen where a user types a message and sends it to accept a company invite identified by the
 * session id and company id passed in the launching intent. start packs both values as extras,
 * onCreate binds the views, creates and attaches the presenter and reads the extras back, and the
 * send button hands the trimmed text to the presenter. The presenter replies through parseResult,
 * which shows the returned text and opens MainActivity.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivo.courtyard.MainActivity;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.module.my.enterprise.contract.InviteCompanyInfoContract;
import com.ixrivo.courtyard.module.my.enterprise.presenter.InviteCompanyInfoPresenter;

public class ApplicationInfoActivity extends BaseMvpActivity implements InviteCompanyInfoContract.View {

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.et_apply_info)
    EditText etApplyInfo;
    @BindView(R.id.tv_send)
    TextView tvSend;
    private InviteCompanyInfoPresenter inviteCompanyInfoPresenter;
    private int companyId;
    private String sessionId;

    /**
     * The extra keys here must match the ones read in onCreate; companyId falls back to -1 there
     * when the extra is absent.
     */
    public static void start(Context context, String sessionId, int companyId) {
        Intent starter = new Intent(context, ApplicationInfoActivity.class);
        starter.putExtra("sessionId", sessionId);
        starter.putExtra("companyId", companyId);
        context.startActivity(starter);
    }
    @Override
    public void parseResult(String data) {
        showToast(data);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application_info;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        inviteCompanyInfoPresenter = new InviteCompanyInfoPresenter();
        inviteCompanyInfoPresenter.attachView(this);
        companyId  = getIntent().getIntExtra("companyId",-1);
        sessionId = getIntent().getStringExtra("sessionId");
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        // Trimming means input made only of spaces is sent as an empty string.
        String msg = etApplyInfo.getText().toString().trim();
        inviteCompanyInfoPresenter.acceptCompanyInvite(sessionId,companyId,msg);
    }
}
