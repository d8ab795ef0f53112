/*
 * Shows the details of a garden the user was invited to and lets them join it after confirming.
 * start packs the garden id into a Bundle under EXTRA_DATA. initView unpacks it into gardenId,
 * requests the garden record by objectId and fills in the name, creation time and remark. The
 * confirm view opens a dialog, and only its confirm action calls insertGardenHttp. That method
 * posts gardenId with the member id and closes the screen after a delay when the result code
 * equals the success constant.
 */
package com.ixrivo.courtyard.module.my.garden;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.message.bean.GardenDetailResult;
import com.ixrivo.courtyard.module.message.bean.GardenResult;
import com.ixrivo.courtyard.widget.CustomAlertDialog;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;

import java.util.HashMap;

public class InviteGardenInfoActivity extends BaseMvpActivity {
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_auth_time)
    TextView tvAuthTime;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Intent key for the Bundle; the garden id itself sits inside that Bundle under gid.
     */
    public static final String EXTRA_DATA = "company_result";
    /**
     * Garden id from the launching intent; used as objectId for the detail request and as
     * baseMainID for the join request.
     */
    private String gardenId;

    /**
     * The id travels inside a nested Bundle rather than as a direct extra, so the reader must use
     * getBundleExtra with EXTRA_DATA.
     */
    public static void start(Context context, String gid) {
        Intent starter = new Intent(context, InviteGardenInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        starter.putExtra(EXTRA_DATA, bundle);
        context.startActivity(starter);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_garden_info;
    }

    @Override
    protected void initView() {
        tvHeadTitle.setText("加入园林");
        Bundle extra = getIntent().getBundleExtra(EXTRA_DATA);
        // Set before either request is made, because both read gardenId.
        gardenId = extra.getString("gid");
        HashMap<String, Object> map = new HashMap<>();
        map.put("objectId", gardenId);
        HttpUtil.gardenApi().selectGardenOne(map)
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<GardenDetailResult>() {
                    @Override
                    public void onSuccess(GardenDetailResult result) {
                        final GardenResult data = result.getData();
                        // When data is null, the views keep their layout text and no error is
                        // shown.
                        if (data != null) {
                            tvName.setText(data.getObject_name());
                            tvAuthTime.setText(data.getCreate_time());
                            tvMajor.setText(data.getRemark());
                        }
                    }
                });
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {

        // The join request is sent only from the dialog's confirm callback, so closing the dialog
        // another way sends nothing.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
        customAlertDialog.title("提示");
        customAlertDialog.hint("是否立即加入此园林");
        customAlertDialog.show();
        customAlertDialog.setOnItemClickListener(new CustomAlertDialog.onItemClickListener() {
            @Override
            public void onConfirm() {
                insertGardenHttp();
            }
        });
    }

    private void insertGardenHttp() {
        HashMap<String, Object> map = new HashMap<>();
        // gardenId is the gid received at start. The member comes from the logged-in UserInfo.
        map.put("baseMainID", gardenId);
        map.put("memberID", UserInfo.get().getMemberId());
        HttpUtil.gardenApi().InsertDepMember(map)
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>() {
                    @Override
                    public void onSuccess(BaseHintResult result) {
                        // On success the screen closes after a delay; otherwise it stays open.
                        // Both branches show the server's message.
                        if (result.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                            hideLoading();
                            ToastUtils.show(result.getResultMsg());
                            finishDelay();
                        } else {
                            hideLoading();
                            ToastUtils.show(result.getResultMsg());
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        hideLoading();
                        // Request errors show the exception message directly.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
