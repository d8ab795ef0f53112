/*
 * Edits a company's avatar and name. The CompanyEditBean passed in the intent supplies the company
 * id and the initial picture and name. Tapping the icon starts a photo pick; its result in
 * onActivityResult is uploaded to storage and the URL is sent to CompanyEditPresenter. Tapping the
 * name row opens an input dialog whose value also goes to the presenter. The success callbacks
 * update the views and post events carrying the company id, so other subscribers can update.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.baselib.widget.rclayout.RCImageView;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.common.oss.OssUtil;
import com.ixrivo.courtyard.common.oss.UploadBean;
import com.ixrivo.courtyard.module.my.enterprise.contract.CompanyEditContract;
import com.ixrivo.courtyard.module.my.enterprise.event.OnCompanyAvatarUpdateEvent;
import com.ixrivo.courtyard.module.my.enterprise.event.OnCompanyNameUpdateEvent;
import com.ixrivo.courtyard.module.my.enterprise.model.CompanyEditBean;
import com.ixrivo.courtyard.module.my.enterprise.presenter.CompanyEditPresenter;
import com.ixrivo.courtyard.util.PhotoUtil;
import com.ixrivo.courtyard.util.PicLoader;
import com.ixrivo.courtyard.widget.dialog.InputDialog;
import com.ixrivo.hmmylib.constant.OssConstants;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业编辑
 */
public class CompanyEditActivity extends BaseMvpActivity<CompanyEditPresenter> implements CompanyEditContract.View {


    /**
     * Request code that ties the photo pick to onActivityResult.
     */
    private static final int CODE_PICK_PHOTO = 99;
    private static final String KEY_INFO = "keyInfo";

    @BindView(R.id.img_icon)
    RCImageView imgIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_head_title)
    TextView tvTitle;


    /**
     * Id of the company being edited, used in every presenter call and posted event.
     */
    private int companyId;

    public static void start(Context context, CompanyEditBean companyEditBean) {
        Intent intent = new Intent(context, CompanyEditActivity.class);
        // Read back with getParcelableExtra in initView under the same key.
        intent.putExtra(KEY_INFO, companyEditBean);
        context.startActivity(intent);
    }


    @Override
    protected void initPresenter() {
        mPresenter = new CompanyEditPresenter();
        mPresenter.attachView(this);
    }


    @Override
    protected void initView() {
        CompanyEditBean companyEditBean = getIntent().getParcelableExtra(KEY_INFO);
        this.companyId = companyEditBean.getCompanyId();
        PicLoader.get().with(this).loadCircleImage(imgIcon, companyEditBean.getPhotoUrl(), true);
        tvName.setText(companyEditBean.getName());

        tvTitle.setText("企业编辑");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with this request code and non-null data is handled; anything
        // else is ignored.
        if (resultCode == RESULT_OK && requestCode == CODE_PICK_PHOTO && data != null) {
            List<String> list = Matisse.obtainPathResult(data);
            // Only the first picked path is uploaded, and an empty list uploads nothing.
            if (list.size() > 0) {
                ArrayList<UploadBean> uploadBeans = new ArrayList<>();
                uploadBeans.add(new UploadBean(list.get(0), 0));
                // The loading view is hidden here only when the upload fails.
                showLoading();
                PhotoUtil.upLoadPhoto(this, OssConstants.BUCKET_USER, uploadBeans, new PhotoUtil.UpLoadCallback() {
                    @Override
                    public void onSuccess(List<UploadBean> results) {
                        // The URL is built from the bucket and the first uploaded result, then
                        // sent to the presenter as the company's new icon.
                        String photoUrl = OssUtil.getPhotoUrl(OssConstants.BUCKET_USER, results.get(0));
                        mPresenter.editIcon(companyId, photoUrl);
                    }

                    @Override
                    public void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showCustomFail("上传图片失败");
                    }
                });
            }
        }
    }

    @Override
    public void updateHeadUrlSuccess(String url) {
        PicLoader.get().with(this).loadCircleImage(imgIcon, url, true);
        OnCompanyAvatarUpdateEvent onCompanyAvatarUpdateEvent = new OnCompanyAvatarUpdateEvent();
        onCompanyAvatarUpdateEvent.setCompanyId(companyId);
        onCompanyAvatarUpdateEvent.setCompanyAvatar(url);
        EventManager.post(onCompanyAvatarUpdateEvent);
    }

    @Override
    public void updateNameSuccess(String name) {
        tvName.setText(name);
        OnCompanyNameUpdateEvent onCompanyNameUpdateEvent = new OnCompanyNameUpdateEvent();
        onCompanyNameUpdateEvent.setCompanyId(companyId);
        onCompanyNameUpdateEvent.setCompanyName(name);
        EventManager.post(onCompanyNameUpdateEvent);
    }

    @OnClick({R.id.img_icon, R.id.name_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_icon:
                PhotoUtil.pickPhoto(this, false, CODE_PICK_PHOTO, new PhotoUtil.PermissionDenyListener() {
                    @Override
                    public void onDeny(boolean never) {
                        ToastUtils.show("无权限访问");
                    }
                });
                break;
            case R.id.name_linear:
                // The dialog starts out filled with the name currently shown.
                InputDialog inputDialog = new InputDialog(this, tvName.getText().toString());
                inputDialog.setOnItemClickListener(new InputDialog.onItemClickListener() {
                    @Override
                    public void onConfirm(String value) {
                        // The entered value goes to the presenter unchanged.
                        mPresenter.editName(companyId, value);
                    }
                });
                inputDialog.show();
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_edit;
    }
}
