/*
 * Collects the photos for a company authentication request and submits them. Each image slot opens
 * the photo picker with its own request code, and onActivityResult shows the chosen local path and
 * stores it in that slot's field. The isAuth flag, flipped by switchAuth, decides which photos are
 * needed: the legal person's two ID photos, or the authorized person's two ID photos plus the
 * authorization letter. applyAuth checks the fields with checkData and uploads the list built by
 * getPhotoList. It then maps each local path to its uploaded URL and posts a JSON CompanyAuthDto,
 * and a success code is announced with an OnApplyAuthSuccessEvent.
 */
package com.ixrivo.courtyard.module.my.enterprise.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpFragment;
import com.ixrivo.courtyard.common.event.OnApplyAuthSuccessEvent;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.common.oss.OssUtil;
import com.ixrivo.courtyard.common.oss.UploadBean;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyAuthDto;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyBaseInfo;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyInfoDto;
import com.ixrivo.courtyard.util.ConfigUtil;
import com.ixrivo.courtyard.util.PhotoUtil;
import com.ixrivo.courtyard.util.PicLoader;
import com.ixrivo.courtyard.widget.DialogUtil;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.bean.ConfigBean;
import com.ixrivo.hmmylib.constant.ConfigConstant;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.OssConstants;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CompanyPhotoFragment extends BaseMvpFragment {

    /**
     * Request codes passed to the picker and matched by the switch in onActivityResult; each picks
     * one slot, so the values must stay distinct.
     */
    private static final int REQUEST_CODE_COMPANY = 23;
    private static final int REQUEST_CODE_LEGAL_FRONT = 24;
    private static final int REQUEST_CODE_LEGAL_OBVERSE = 25;
    private static final int REQUEST_CODE_AUTH_FRONT = 26;
    private static final int REQUEST_CODE_AUTH_OBVERSE = 27;
    private static final int REQUEST_CODE_AUTH_BOOK = 28;
    @BindView(R.id.img_company_license)
    ImageView imgCompanyLicense;
    @BindView(R.id.img_legal_front)
    ImageView imgLegalFront;
    @BindView(R.id.img_legal_obverse)
    ImageView imgLegalObverse;
    @BindView(R.id.legal_layout)
    LinearLayout legalLayout;
    @BindView(R.id.img_auth_front)
    ImageView imgAuthFront;
    @BindView(R.id.img_auth_obverse)
    ImageView imgAuthObverse;
    @BindView(R.id.img_auth_book)
    ImageView imgAuthBook;
    @BindView(R.id.img_auth_template)
    ImageView imgAuthTemplate;
    @BindView(R.id.auth_switch)
    TextView authSwitch;
    @BindView(R.id.auth_layout)
    LinearLayout authLayout;

    /**
     * Local file paths chosen in the picker, one per slot, null until a photo is picked. After
     * upload, each path is passed to OssUtil.getPhotoUrl together with the upload results, which
     * turns it into the remote URL.
     */
    private String companyUrl;
    private String legalFrontUrl;
    private String legalObverseUrl;
    private String authFrontUrl;
    private String authObverseUrl;
    private String authBookUrl;

    /**
     * Default address of the authorization template image. initView replaces it when the config
     * lookup succeeds, and onViewClicked passes it to the image viewer dialog.
     */
    private String authTempUrl = "https://oss.example/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_20191012100229.png";

    public static CompanyPhotoFragment newInstance() {
        return new CompanyPhotoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_company_photo;
    }

    @Override
    protected void initView(View view) {
        // Reads the template URL from remote config; the callback takes the first value of the
        // first group.
        ConfigUtil.getConfig(this, ConfigConstant.KEY_AUTHORIZATION_TEMPLATE, new ConfigUtil.Callback() {
            @Override
            public void onSuccess(List<List<ConfigBean>> dataList) {
                // Any exception from indexing an empty list or from loading the image is only
                // logged. If it is thrown before the assignment, the default authTempUrl stays in
                // place.
                try {
                    authTempUrl = dataList.get(0).get(0).getParmValue();
                    PicLoader.get().with(mContext).loadImage(imgAuthTemplate, authTempUrl);
                } catch (Exception e){
                    HLog.d("CompanyPhotoFragment get auth book url exception-->>" + e.getMessage());
                }
            }

            // A config failure is ignored, so the default template URL is kept.
            @Override
            public void onFail(String msg) {}
        });
    }

    /**
     * Opens the photo picker; requestCode comes back to onActivityResult to choose the slot. A
     * denied permission is ignored and nothing changes.
     */
    private void go2PhotoPick(int requestCode) {
        PhotoUtil.pickPhoto(mContext, false, requestCode, new PhotoUtil.PermissionDenyListener() {
            @Override
            public void onDeny(boolean never) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        List<String> result = Matisse.obtainPathResult(data);
        HLog.d("onActivityResult(requestCode)-->>" + requestCode);
        switch (requestCode) {
            case REQUEST_CODE_COMPANY:
                if (result != null && result.size() > 0) {
                    String url = result.get(0);
                    PicLoader.get().with(this).loadImage(imgCompanyLicense, url);
                    companyUrl = url;
                }
                break;
            case REQUEST_CODE_LEGAL_FRONT:
                if (result != null && result.size() > 0) {
                    String url = result.get(0);
                    PicLoader.get().with(this).loadImage(imgLegalFront, url);
                    legalFrontUrl = url;
                }
                break;
            case REQUEST_CODE_LEGAL_OBVERSE:
                if (result != null && result.size() > 0) {
                    String url = result.get(0);
                    PicLoader.get().with(this).loadImage(imgLegalObverse, url);
                    legalObverseUrl = url;
                }
                break;
            case REQUEST_CODE_AUTH_FRONT:
                if (result != null && result.size() > 0) {
                    String url = result.get(0);
                    PicLoader.get().with(this).loadImage(imgAuthFront, url);
                    authFrontUrl = url;
                }
                break;
            case REQUEST_CODE_AUTH_OBVERSE:
                if (result != null && result.size() > 0) {
                    String url = result.get(0);
                    PicLoader.get().with(this).loadImage(imgAuthObverse, url);
                    authObverseUrl = url;
                }
                break;
            case REQUEST_CODE_AUTH_BOOK:
                if (result != null && result.size() > 0) {
                    String url = result.get(0);
                    PicLoader.get().with(this).loadImage(imgAuthBook, url);
                    authBookUrl = url;
                }
                break;
            default:
        }
    }


    /**
     * 认证
     */
    public void applyAuth(CompanyBaseInfo cBaseInfo) {
        // A null base-info object stops the request before any check or upload.
        if (cBaseInfo == null){
            ToastUtils.show("企业基础信息错误");
            return;
        }
        // checkData shows its own toast for the first missing photo, so a false result needs
        // nothing more here.
        if (checkData()) {
            // The loading indicator is hidden on each later exit: upload failure, request failure
            // and request result.
            showLoading();
           // The upload list is built from the current isAuth state, the same state checkData just
           // checked.
           PhotoUtil.upLoadPhoto(mContext, OssConstants.BUCKET_AUTHENTICATION, getPhotoList(), new PhotoUtil.UpLoadCallback() {
                @Override
                public void onSuccess(List<UploadBean> beanList) {
                    // The local variables hold remote URLs and hide the fields of the same name.
                    // The fields still hold the local paths that serve as lookup keys into
                    // beanList.
                    String companyUrl = OssUtil.getPhotoUrl(OssConstants.BUCKET_AUTHENTICATION, beanList, CompanyPhotoFragment.this.companyUrl);
                    int ifAuthorization = 0;
                    String idCardFrontUrl;
                    String idCardBackUrl;
                    // Stays empty, with ifAuthorization at 0, when the legal person's own ID
                    // photos are used.
                    String authBookUrl = "";
                    // the ID card photos come from the authorized person or the legal person, depending on the switch
                    if (CompanyPhotoFragment.this.isAuth) {
                        // A value of 1 marks a submission made through an authorized person with
                        // an authorization letter.
                        ifAuthorization = 1;
                        idCardFrontUrl = OssUtil.getPhotoUrl(OssConstants.BUCKET_AUTHENTICATION, beanList, CompanyPhotoFragment.this.authFrontUrl);
                        idCardBackUrl = OssUtil.getPhotoUrl(OssConstants.BUCKET_AUTHENTICATION, beanList, CompanyPhotoFragment.this.authObverseUrl);
                        authBookUrl = OssUtil.getPhotoUrl(OssConstants.BUCKET_AUTHENTICATION, beanList, CompanyPhotoFragment.this.authBookUrl);
                    } else {
                        // In the legal-person case the legal person's ID photos fill the same two
                        // ID-card variables.
                        idCardFrontUrl = OssUtil.getPhotoUrl(OssConstants.BUCKET_AUTHENTICATION, beanList, CompanyPhotoFragment.this.legalFrontUrl);
                        idCardBackUrl = OssUtil.getPhotoUrl(OssConstants.BUCKET_AUTHENTICATION, beanList, CompanyPhotoFragment.this.legalObverseUrl);
                    }
                    // The DTO copies the text fields from cBaseInfo, adds the current member id
                    // and the uploaded URLs, and is wrapped in a CompanyAuthDto.
                    CompanyAuthDto companyAuthDto = new CompanyAuthDto();
                    CompanyInfoDto companyInfoDTO = new CompanyInfoDto();
                    companyInfoDTO.setBusinessLicenceNum(cBaseInfo.getBusinessLicenceNum());
                    companyInfoDTO.setCompanyAddress(cBaseInfo.getCompanyAddress());
                    companyInfoDTO.setCompanyName(cBaseInfo.getCompanyName());

                    companyInfoDTO.setAddrCode(cBaseInfo.getAddrCode());
                    companyInfoDTO.setCompanyPosition(cBaseInfo.getCompanyPosition());
                    companyInfoDTO.setContactNumber(cBaseInfo.getContactNumber());
                    companyInfoDTO.setDetailHTML(cBaseInfo.getDetailHTML());
                    companyInfoDTO.setLegalPerson(cBaseInfo.getLegalPerson());
                    companyInfoDTO.setMemberId(UserInfo.get().getMemberId());
                    companyInfoDTO.setLegalPersonIdCard(cBaseInfo.getLegalPersonIdCard());
                    companyInfoDTO.setMainBusiness(cBaseInfo.getMainBusiness());
                    companyInfoDTO.setManagementNature(cBaseInfo.getManagementNature());
                    companyInfoDTO.setCompanyId(cBaseInfo.getCompanyId());
                    companyInfoDTO.setBusinessLicencePhotoUrl(companyUrl);
                    companyInfoDTO.setIfAuthorization(ifAuthorization);
                    companyInfoDTO.setAuthorizationPhotoUrl(authBookUrl);
                    // Both branches put their ID photos into the legal-person ID fields, and
                    // ifAuthorization is what tells the two cases apart in the request.
                    companyInfoDTO.setLegalPersonIdCardFront(idCardFrontUrl);
                    companyInfoDTO.setLegalPersonIdCardBack(idCardBackUrl);
                    companyAuthDto.setCompanyInfoDto(companyInfoDTO);
                    // Serialized with Gson and sent as an application/json request body.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(companyAuthDto));
                    HttpUtil.userApi().applyCompanyAuth(requestBody)
                            .compose(RxScheduler.Obs_io_main())
                            .as(bindAutoDispose())
                            .subscribe(new BaseObserver<BaseHintResult>() {
                                @Override
                                public void onSuccess(BaseHintResult result) {
                                    hideLoading();
                                    // Only MESSAGE_CODE_SUCCESS posts the success event. Any other
                                    // code shows the server's message, and the fragment does
                                    // nothing further either way.
                                    if (result.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                                        EventManager.post(new OnApplyAuthSuccessEvent());
                                    } else {
                                        ToastUtils.show(result.getResultMsg());
                                    }
                                }

                                @Override
                                public void onFail(Throwable e) {
                                    hideLoading();
                                    ToastUtils.show(e.getMessage());
                                }
                            });
                }

                @Override
                public void onFail(String msg) {
                    // A failed upload stops the flow before any request is sent.
                    hideLoading();
                    ToastUtils.showCustomFail("上传失败");
                }
            });
        }
    }

    /**
     * Builds the upload list in a fixed order: the licence paired with 0, the ID front with 1, the
     * back with 2 and, in the authorized case, the letter with 3. That gives four entries when
     * isAuth is true and three otherwise. The paths are not checked here, and applyAuth calls
     * checkData first.
     */
    private List<UploadBean> getPhotoList() {
        List<UploadBean> dataList = new ArrayList<>();
        dataList.add(new UploadBean(companyUrl, 0));
        if (isAuth) {
            dataList.add(new UploadBean(authFrontUrl, 1));
            dataList.add(new UploadBean(authObverseUrl, 2));
            dataList.add(new UploadBean(authBookUrl, 3));
        } else {
            dataList.add(new UploadBean(legalFrontUrl, 1));
            dataList.add(new UploadBean(legalObverseUrl, 2));
        }
        return dataList;
    }

    /**
     * Returns false at the first missing photo, after a toast for it. Only the section selected by
     * isAuth is checked, so photos picked for the hidden section are neither required nor
     * uploaded.
     */
    private boolean checkData() {
        if (StringUtil.isEmpty(companyUrl)) {
            ToastUtils.show("请上营业执照");
            return false;
        }
        if (isAuth) {
            if (StringUtil.isEmpty(authFrontUrl)) {
                ToastUtils.show("请上传授权人身份证正面照片");
                return false;
            }
            if (StringUtil.isEmpty(authObverseUrl)) {
                ToastUtils.show("请上传授权人身份证反面照片");
                return false;
            }
            if (StringUtil.isEmpty(authBookUrl)) {
                ToastUtils.show("请上传授权书");
                return false;
            }
        } else {
            if (StringUtil.isEmpty(legalFrontUrl)) {
                ToastUtils.show("请上传法人身份证正面照片");
                return false;
            }
            if (StringUtil.isEmpty(legalObverseUrl)) {
                ToastUtils.show("请上传法人身份证反面照片");
                return false;
            }
        }
        return true;
    }

    /**
     * False selects the legal person's ID photos and true selects the authorized person's.
     * switchAuth flips it together with the visible section.
     */
    private boolean isAuth = false;

    @OnClick({R.id.img_company_license, R.id.img_legal_front, R.id.img_legal_obverse,
            R.id.img_auth_front, R.id.img_auth_obverse, R.id.img_auth_book, R.id.img_auth_template, R.id.auth_switch})
    public void onViewClicked(View view) {
        // Each photo slot opens the picker with its own request code. The switch toggles the mode,
        // and the template image opens a viewer on authTempUrl.
        switch (view.getId()) {
            case R.id.img_company_license:
                go2PhotoPick(REQUEST_CODE_COMPANY);
                break;
            case R.id.img_legal_front:
                go2PhotoPick(REQUEST_CODE_LEGAL_FRONT);
                break;
            case R.id.img_legal_obverse:
                go2PhotoPick(REQUEST_CODE_LEGAL_OBVERSE);
                break;
            case R.id.img_auth_front:
                go2PhotoPick(REQUEST_CODE_AUTH_FRONT);
                break;
            case R.id.img_auth_obverse:
                go2PhotoPick(REQUEST_CODE_AUTH_OBVERSE);
                break;
            case R.id.img_auth_book:
                go2PhotoPick(REQUEST_CODE_AUTH_BOOK);
                break;
            case R.id.auth_switch:
                switchAuth();
                break;
            case R.id.img_auth_template:
                DialogUtil.showImageViewerDialog(mContext,imgAuthTemplate,authTempUrl);
               break;
            default:
        }
    }

    /**
     * Sets the switch background and section visibility for the new mode while isAuth still holds
     * the old value, then flips the flag. Paths already picked for the section being hidden are
     * kept.
     */
    private void switchAuth() {
        if (isAuth) {
            authSwitch.setBackgroundResource(R.drawable.swtich_off);
            legalLayout.setVisibility(View.VISIBLE);
            authLayout.setVisibility(View.GONE);
        } else {
            authSwitch.setBackgroundResource(R.drawable.swtich_on);
            legalLayout.setVisibility(View.GONE);
            authLayout.setVisibility(View.VISIBLE);
        }
        isAuth = !isAuth;
    }

}
