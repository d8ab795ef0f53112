/*
 * Shows an authenticated company's details, prefilled from the CompanyResult passed to
 * newInstance, and lets the user change the address through a map picker and the management nature
 * through a bottom list loaded from config. The address, addrCode, longitude and latitude move
 * together: stuffData seeds them, onActivityResult replaces them after a pick, and getCompanyInfo
 * reads them back, with the text of every field, into a CompanyBaseInfo. modifyData sends a subset
 * of such an object as a JSON body to modifyAuthedCompanyInfo. It posts
 * OnModifyCompanyInfoSuccessEvent when the server reports success.
 */
package com.ixrivo.courtyard.module.my.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpFragment;
import com.ixrivo.courtyard.common.event.OnModifyCompanyInfoSuccessEvent;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.my.enterprise.bean.AuthCompanyInfo;
import com.ixrivo.courtyard.module.my.enterprise.bean.AuthCompanyInfoDto;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyBaseInfo;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyResult;
import com.ixrivo.courtyard.util.ConfigUtil;
import com.ixrivo.courtyard.widget.DialogUtil;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.bean.ConfigBean;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.widget.view.LinedEditText;
import com.ixrivo.maplib.locate.ChoosePositionActivity;
import com.ixrivo.maplib.util.LocateUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AuthCompleteFragment extends BaseMvpFragment {

    /**
     * Argument key under which newInstance stores the CompanyResult and initView reads it back;
     * the two must match.
     */
    private static final String KEY = "keyInfo";

    @BindView(R.id.f_legal_name)
    TextView companyLegalName;
    @BindView(R.id.f_legal_idcard)
    TextView companyLegalIdcard;
    @BindView(R.id.f_company_code)
    TextView companyCode;
    @BindView(R.id.f_company_major)
    EditText companyMajor;
    @BindView(R.id.f_company_managementNature)
    TextView companyManagementNature;
    @BindView(R.id.f_company_contactNumber)
    EditText companyContactNumber;
    @BindView(R.id.f_company_name)
    TextView companyName;
    @BindView(R.id.f_company_address)
    TextView companyAddress;

    @BindView(R.id.f_et_introduce)
    LinedEditText etIntroduce;

    /**
     * Region code of the chosen address. Like the coordinates it has no view, so it lives in a
     * field that stuffData or onActivityResult sets and getCompanyInfo reads.
     */
    private String  addrCode;
    /**
     * Request code that ties ChoosePositionActivity's result to onActivityResult; results with
     * other codes are ignored.
     */
    private static final int REQUEST_CODE_ADDRESS = 29;
    /**
     * Coordinates are kept as strings and are also passed to the map picker so it opens at the
     * saved spot.
     */
    private String longitude;
    private String latitude;

    /**
     * The CompanyResult is stored as a Parcelable argument so initView can fill the form from it.
     */
    public static AuthCompleteFragment newInstance(CompanyResult info) {
        AuthCompleteFragment fragment = new AuthCompleteFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY, info);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends only the address, addrCode, introduction, main business, position, management nature,
     * contact number and company id; the name, legal person, ID card and licence number are not
     * part of the request. The loading indicator shown here is hidden in both callbacks.
     */
    public void modifyData(CompanyBaseInfo companyInfo) {
        AuthCompanyInfo authCompanyInfo = new AuthCompanyInfo();
        authCompanyInfo.setCompanyAddress(companyInfo.getCompanyAddress());
        authCompanyInfo.setAddrCode(companyInfo.getAddrCode());
        authCompanyInfo.setDetailHTML(companyInfo.getDetailHTML());
        authCompanyInfo.setMainBusiness(companyInfo.getMainBusiness());
        authCompanyInfo.setCompanyPosition(companyInfo.getCompanyPosition());
        authCompanyInfo.setManagementNature(companyInfo.getManagementNature());
        authCompanyInfo.setContactNumber(companyInfo.getContactNumber());
        authCompanyInfo.setCompanyId(companyInfo.getCompanyId());

        showLoading();
        AuthCompanyInfoDto authInfo = new AuthCompanyInfoDto(authCompanyInfo);
        // The DTO is serialized with Gson and sent as an application/json request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(authInfo));
        HttpUtil.userApi().modifyAuthedCompanyInfo(body).compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>() {
                    @Override
                    public void onSuccess(BaseHintResult result) {
                        hideLoading();
                        // Only MESSAGE_CODE_SUCCESS posts the event that other screens listen for;
                        // any other code shows the server's resultMsg as a toast.
                        if (result.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                            EventManager.post(new OnModifyCompanyInfoSuccessEvent());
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

    /**
     * Builds a CompanyBaseInfo from the trimmed text of every field plus the stored addrCode and
     * coordinates. It reads the bound views, so it must be called while the view exists.
     */
    public CompanyBaseInfo getCompanyInfo() {
        String legalPerson = companyLegalName.getText().toString().trim();
        String legalPersonIdCard = companyLegalIdcard.getText().toString().trim();
        String mainBusiness = companyMajor.getText().toString().trim();
        String managementNature = companyManagementNature.getText().toString().trim();
        String contactNumber = companyContactNumber.getText().toString().trim();
        String businessLicenceNum = companyCode.getText().toString().trim();
        String companyName = this.companyName.getText().toString().trim();
        String companyAddress = this.companyAddress.getText().toString().trim();
        String detailHTML = etIntroduce.getText().toString().trim();

        CompanyBaseInfo companyInfo = new CompanyBaseInfo();
        companyInfo.setCompanyAddress(companyAddress);
        companyInfo.setAddrCode(addrCode);
        companyInfo.setBusinessLicenceNum(businessLicenceNum);
        companyInfo.setDetailHTML(detailHTML);
        companyInfo.setCompanyName(companyName);
        companyInfo.setLegalPersonIdCard(legalPersonIdCard);
        companyInfo.setLegalPerson(legalPerson);
        companyInfo.setMainBusiness(mainBusiness);
        // Longitude and latitude are stored separately and are joined into one position value only
        // here.
        companyInfo.setCompanyPosition(LocateUtil.get().connectLonglat(longitude, latitude));
        companyInfo.setManagementNature(managementNature);
        companyInfo.setContactNumber(contactNumber);
        return companyInfo;
    }

    @Override
    protected void initView(View view) {
        // Without arguments the form stays empty and the location fields stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            CompanyResult info = bundle.getParcelable(KEY);
            stuffData(info);
        }
    }

    private void stuffData(CompanyResult info) {
        if (info == null) {
            return;
        }
        companyLegalName.setText(info.getLegalPerson());
        companyLegalIdcard.setText(info.getLegalPersonIdCard());
        companyMajor.setText(info.getMainBusiness());
        companyManagementNature.setText(info.getManagementNature());
        companyContactNumber.setText(info.getContactNumber());
        companyCode.setText(info.getBusinessLicenceNum());
        companyName.setText(info.getCompanyName());
        companyName.setText(info.getCompanyName());
        companyAddress.setText(info.getCompanyAddress());
        etIntroduce.setText(info.getDetailHTML());
        addrCode = info.getAddrCode();
        // The stored position is split back into separate longitude and latitude strings so the
        // map picker can start from it.
        longitude = LocateUtil.get().getLongitudeString(info.getCompanyPosition());
        latitude = LocateUtil.get().getLatitudeString(info.getCompanyPosition());
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // The picker returns coordinates, a display address and an adCode. The address is shown,
        // and the other values replace the stored location state.
        if (requestCode == REQUEST_CODE_ADDRESS) {
            longitude = data.getStringExtra("longitude");
            latitude = data.getStringExtra("latitude");
            String address = data.getStringExtra("address");
            addrCode = data.getStringExtra("adCode");
            companyAddress.setText(address);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auth_complete;
    }


    /**
     * A click on the address opens the map picker at the current coordinates with
     * REQUEST_CODE_ADDRESS. A click on the management nature fetches the option list before
     * showing a chooser.
     */
    @OnClick({R.id.f_company_address, R.id.f_company_managementNature})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.f_company_address:
                //地图选址
                ChoosePositionActivity.startForResult(mContext, longitude, latitude, REQUEST_CODE_ADDRESS);
                break;
            case R.id.f_company_managementNature:
                getManagementNature();
                break;
        }
    }

    /**
     * 获取经营性质
     */
    private void getManagementNature() {
        // Options come from the config entry memberInfo_managementNature. The loading indicator is
        // hidden on both paths, and a failure leaves the field unchanged.
        showLoading();
        ConfigUtil.getConfig(this, "memberInfo_managementNature", new ConfigUtil.Callback() {
            @Override
            public void onSuccess(List<List<ConfigBean>> results) {
                hideLoading();
                // Only the first group of the returned config lists is used.
                //显示选择弹窗
                getConfigSuccess(results.get(0));
            }

            @Override
            public void onFail(String mes) {
                hideLoading();
            }
        });
    }

    /**
     * 经营性质
     */
    public void getConfigSuccess(List<ConfigBean> managenature) {
        String[] stringItems;
        stringItems = new String[managenature.size()];
        for (int i = 0; i < managenature.size(); i++) {
            stringItems[i] = managenature.get(i).getParmValue();
        }

        DialogUtil.showBottomDialog(mContext, stringItems, new DialogUtil.BottomCallback() {
            @Override
            public void onClickItem(int position) {
                companyManagementNature.setText(stringItems[position]);
            }
        });
    }
}
