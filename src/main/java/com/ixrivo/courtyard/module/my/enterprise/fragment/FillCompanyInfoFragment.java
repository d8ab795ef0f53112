/*
 * Shows an editable form of company details, fills it from a CompanyResult passed in the fragment
 * arguments, and reads the form back as a CompanyBaseInfo when getCompanyInfo is called.
 * newInstance stores the result under KEY, initView reads it back, and stuffData copies each value
 * into the views and keeps the address code and the split longitude and latitude in fields.
 * Tapping the address opens ChoosePositionActivity, whose reply in onActivityResult replaces those
 * three fields and the address text. Tapping the management nature fetches config values and
 * offers them in a bottom dialog. getCompanyInfo joins longitude and latitude back into one
 * position string.
 */
package com.ixrivo.courtyard.module.my.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpFragment;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyBaseInfo;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyResult;
import com.ixrivo.courtyard.util.ConfigUtil;
import com.ixrivo.courtyard.widget.DialogUtil;
import com.ixrivo.hmmylib.bean.ConfigBean;
import com.ixrivo.hmmylib.widget.view.LinedEditText;
import com.ixrivo.maplib.locate.ChoosePositionActivity;
import com.ixrivo.maplib.util.LocateUtil;

import java.util.List;

public class FillCompanyInfoFragment extends BaseMvpFragment {

    /**
     * Bundle key shared by newInstance, which writes the CompanyResult, and initView, which reads
     * it back.
     */
    private static final String KEY = "key";

    @BindView(R.id.company_legal_name)
    EditText companyLegalName;
    @BindView(R.id.company_legal_idcard)
    EditText companyLegalIdcard;
    @BindView(R.id.company_code)
    EditText companyCode;
    @BindView(R.id.company_major)
    EditText companyMajor;
    @BindView(R.id.company_managementNature)
    TextView companyManagementNature;
    @BindView(R.id.company_contactNumber)
    EditText companyContactNumber;
    @BindView(R.id.company_name)
    EditText companyName;
    @BindView(R.id.company_address)
    TextView companyAddress;
    @BindView(R.id.et_introduce)
    LinedEditText etIntroduce;

    /**
     * Request code passed to ChoosePositionActivity in onViewClicked and matched in
     * onActivityResult; results with any other code are ignored there.
     */
    private static final int REQUEST_CODE_ADDRESS = 29;

    /**
     * Location state kept apart from the views. stuffData sets it from the loaded company and a
     * position pick overwrites it; getCompanyInfo and the position picker read it. Each value
     * stays null if neither has happened.
     */
    private String addrCode;
    private String longitude;
    private String latitude;

    /**
     * Parcels the result into the fragment arguments; a null result is stored as is and later
     * makes stuffData return without touching the form.
     */
    public static FillCompanyInfoFragment newInstance(CompanyResult result) {

        FillCompanyInfoFragment fragment = new FillCompanyInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY, result);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fill_company_info;
    }

    @Override
    protected void initView(View view) {
        // Arguments are null when the fragment was created without newInstance; the form is then
        // left empty.
        Bundle arguments = getArguments();
        if (arguments != null) {
            CompanyResult result = arguments.getParcelable(KEY);
            stuffData(result);
        }

    }

    private void stuffData(CompanyResult result) {

        // Returning early leaves the views blank and the three location fields null.
        if (result == null)
            return;

        companyLegalName.setText(result.getLegalPerson());
        companyLegalIdcard.setText(result.getLegalPersonIdCard());
        companyMajor.setText(result.getMainBusiness());
        companyManagementNature.setText(result.getManagementNature());
        companyContactNumber.setText(result.getContactNumber());
        companyCode.setText(result.getBusinessLicenceNum());

        companyName.setText(result.getCompanyName());
        companyAddress.setText(result.getCompanyAddress());
        etIntroduce.setText(result.getDetailHTML());

        // The stored position string is split into separate longitude and latitude strings.
        // getCompanyInfo joins them again with connectLonglat, so the value round-trips unless the
        // user picks a new place.
        addrCode = result.getAddrCode();
        longitude = LocateUtil.get().getLongitudeString(result.getCompanyPosition());
        latitude = LocateUtil.get().getLatitudeString(result.getCompanyPosition());
    }

    /**
     *
     * @return 返回公司信息
     */
    public CompanyBaseInfo getCompanyInfo() {

        // Every text is trimmed, so input made only of spaces comes back as an empty string.
        String legalPerson = companyLegalName.getText().toString().trim();
        String legalPersonIdCard = companyLegalIdcard.getText().toString().trim();
        String mainBusiness = companyMajor.getText().toString().trim();
        String managementNature = companyManagementNature.getText().toString().trim();
        String contactNumber = companyContactNumber.getText().toString().trim();
        String businessLicenceNum = companyCode.getText().toString().trim();

        String companyNameS = companyName.getText().toString().trim();
        String companyAddressS = companyAddress.getText().toString().trim();

        String detailHTML = etIntroduce.getText().toString().trim();

        CompanyBaseInfo info = new CompanyBaseInfo();
        info.setCompanyAddress(companyAddressS);
        info.setAddrCode(addrCode);
        info.setBusinessLicenceNum(businessLicenceNum);
        info.setDetailHTML(detailHTML);
        info.setCompanyName(companyNameS);
        info.setLegalPersonIdCard(legalPersonIdCard);
        info.setLegalPerson(legalPerson);
        info.setMainBusiness(mainBusiness);
        // The position is rebuilt from the two fields rather than read from a view, so it holds
        // whichever ran last: stuffData or a pick in onActivityResult.
        info.setCompanyPosition(LocateUtil.get().connectLonglat(longitude,latitude));
        info.setManagementNature(managementNature);
        info.setContactNumber(contactNumber);

        return info;


    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {

        // The picker's longitude, latitude, address and adCode extras all replace the current
        // values, but only the address is shown.
        if (requestCode == REQUEST_CODE_ADDRESS) {//位置
            longitude = data.getStringExtra("longitude");
            latitude = data.getStringExtra("latitude");
            String address = data.getStringExtra("address");
            addrCode = data.getStringExtra("adCode");
            companyAddress.setText(address);

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Loads the config list named memberInfo_managementNature while a loading indicator is shown.
     * The indicator is hidden on both success and failure; on failure the field is left unchanged.
     */
    private void getManagementNature(){
        showLoading();
        ConfigUtil.getConfig(this, "memberInfo_managementNature", new ConfigUtil.Callback() {
            @Override
            public void onSuccess(List<List<ConfigBean>> results) {
                hideLoading();
                // Only the first list of the results is used.
                getConfigSuccess(results.get(0));
            }

            @Override
            public void onFail(String errorMsg) {
                hideLoading();
            }
        });
    }

    /**
     * Copies each ConfigBean's parameter value into an array in list order, so a dialog position
     * maps straight back to it. With three beans, tapping position 1 puts the second value into
     * the management nature field.
     */
    public void getConfigSuccess(List<ConfigBean> configBeans) {
        String[] stringItems = new String[configBeans.size()];
        for (int i = 0; i < configBeans.size(); i++) {
            stringItems[i] = configBeans.get(i).getParmValue();
        }
        DialogUtil.showBottomDialog(mContext, stringItems, new DialogUtil.BottomCallback() {
            @Override
            public void onClickItem(int pos) {
                companyManagementNature.setText(stringItems[pos]);
            }
        });

    }

    /**
     * Both views are TextViews, so their values change only through the position picker or the
     * dialog.
     */
    @OnClick({R.id.company_address, R.id.company_managementNature})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.company_address:
                // Passes the current longitude and latitude, which may still be null, along with
                // the request code that onActivityResult checks.
                ChoosePositionActivity.startForResult(mContext, longitude, latitude, REQUEST_CODE_ADDRESS);
                break;
            case R.id.company_managementNature:
                getManagementNature();
                break;
        }
    }
}
