/*
 * Screen for editing a company member's note and removing that member from the company. It reads
 * the member bean, company name and company id from the launching intent, and routes both
 * clickable views through one handler. Confirm sends the trimmed note text to the presenter. The
 * header action asks for confirmation in a dialog and then posts the delete request directly over
 * HTTP. When the presenter reports success through setNotesSuccess, the screen returns RESULT_OK
 * and closes.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.my.enterprise.contract.StaffNotesSettingContract;
import com.ixrivo.courtyard.module.my.enterprise.model.CompanyApplyBean;
import com.ixrivo.courtyard.module.my.enterprise.presenter.StaffNotesSettingPresenter;
import com.ixrivo.courtyard.widget.DialogUtil;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.network.RxScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 员工备注设置
 */
public class StaffNotesSettingActivity extends BaseMvpActivity implements StaffNotesSettingContract.View {
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.et_apply_info)
    EditText etApplyInfo;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    /**
     * Member being edited; its memberId goes into both the note and delete requests, and its
     * nickname into the dialog and toast texts.
     */
    CompanyApplyBean applyBean;
    String companyName;
    /**
     * Holds -1 when the intent carries no companyId extra, and that value is then sent as is in
     * both requests.
     */
    int companyId;

    /**
     * Created and attached in onCreate; it calls back into setNotesSuccess.
     */
    private StaffNotesSettingPresenter staffNotesSettingPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_notes_setting;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        applyBean= getIntent().getParcelableExtra("applyBean");
        companyName= getIntent().getStringExtra("companyName");
        companyId= getIntent().getIntExtra("companyId",-1);
        tvHeadTitle.setText("设置");

        // Turns the header's right text into the remove-member action handled in onViewClicked.
        tvHeadRight.setText("移除员工");
        tvHeadRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        staffNotesSettingPresenter = new StaffNotesSettingPresenter();
        staffNotesSettingPresenter.attachView(this);
    }

    @OnClick({R.id.tv_head_right, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_head_right:
                // Removal only runs from onClickConfirm; cancelling leaves everything unchanged.
                DialogUtil.showCommonHintDialog(this, "移除用户", "确定从" + companyName + "中移除" + applyBean.getNickName() + "？", new DialogUtil.HintCallback() {
                    @Override
                    public void onClickConfirm() {
                        delUserHttp();
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });

                break;
            case R.id.tv_confirm:
                // Trimmed, so a note of only spaces is sent as an empty string.
                staffNotesSettingPresenter.setNotesRequest(applyBean.getMemberId(), companyId, etApplyInfo.getText().toString().trim());
                break;
        }
    }
    /**
     * Builds the body as {"listDto": {"companyId": id, "memberIds": [memberId]}}, where the list
     * always holds this single member.
     */
    private void delUserHttp() {
        showLoading();
        HashMap map = new HashMap();
        Map<String, Object> params = new HashMap<>();
        ArrayList<Integer> list = new ArrayList<>();
        list.add(applyBean.getMemberId());
        map.put("companyId", companyId);
        map.put("memberIds", list);
        params.put("listDto", map);

        // Results are switched to the main thread by RxScheduler, and both the success and failure
        // paths hide the loading indicator shown above.
        HttpUtil.userApi().delCompanyUser(params).compose(RxScheduler.Obs_io_main()).as(bindAutoDispose()).subscribe(new BaseObserver<BaseHintResult>() {
            @Override
            public void onSuccess(BaseHintResult bean) {
                hideLoading();
                // On success only a toast is shown; the screen stays open and sets no result.
                ToastUtils.show("已从"+companyName+"中移除"+applyBean.getNickName());
            }

            @Override
            protected void onFail(Throwable e) {
                hideLoading();
                ToastUtils.show(e.getMessage());
            }
        });
    }
    /**
     * The message argument is not used; success is reported only through RESULT_OK.
     */
    @Override
    public void setNotesSuccess(String message) {
        setResult(RESULT_OK);
        finish();
    }
}
