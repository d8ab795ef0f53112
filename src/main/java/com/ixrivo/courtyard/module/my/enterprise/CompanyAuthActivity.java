/*
 * Walks a user through company certification in four steps, shown one at a time in a single
 * container: filling in company info, uploading photos, waiting for review, and the finished
 * state. initUi picks the step from the passed CompanyResult's company id and check status. It may
 * also ask CompanyAuthPresenter to query the status again, and that answer returns through
 * onQueryCompanyInfoSuccess into initUi. The commit button acts on whichever step currentTag
 * names: the fill step saves the company through the presenter, whose success moves on to the
 * photo step, while the photo and finished steps hand the collected CompanyBaseInfo to their
 * fragments. Success events from EventBus close the screen, and the step, company id and entered
 * info are kept across recreation in the saved instance state.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.base.BaseMvpFragment;
import com.ixrivo.courtyard.common.event.OnApplyAuthSuccessEvent;
import com.ixrivo.courtyard.common.event.OnModifyCompanyInfoSuccessEvent;
import com.ixrivo.courtyard.common.web.WebViewActivity;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyBaseInfo;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyResult;
import com.ixrivo.courtyard.module.my.enterprise.contract.CompanyAuthContract;
import com.ixrivo.courtyard.module.my.enterprise.fragment.AuthCompleteFragment;
import com.ixrivo.courtyard.module.my.enterprise.fragment.AuthingFragment;
import com.ixrivo.courtyard.module.my.enterprise.fragment.CompanyPhotoFragment;
import com.ixrivo.courtyard.module.my.enterprise.fragment.FillCompanyInfoFragment;
import com.ixrivo.courtyard.module.my.enterprise.presenter.CompanyAuthPresenter;
import com.ixrivo.courtyard.widget.DialogUtil;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UrlConstant;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.widget.step.FlowViewHorizontal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业认证
 */
public class CompanyAuthActivity extends BaseMvpActivity<CompanyAuthPresenter> implements CompanyAuthContract.View {

    public static final String BUNDLE_CACHE_INDEX_KEY = "bundle_cache_index_key";
    private static final String KEY_INFO = "key_info";
    private static final String KEY_COMPANY_ID = "key_company_id";
    private static final String KEY_BASE_INFO = "key_base_info";
    @BindView(R.id.step_view)
    FlowViewHorizontal stepView;

    /**
     * Step fragments are created lazily by showFragment and then kept; each stays null until its
     * step is first shown or until initView finds it again by tag after a recreation.
     */
    private FillCompanyInfoFragment fillInfoFragment;
    private CompanyPhotoFragment photoFragment;
    private AuthingFragment authingFragment;
    private AuthCompleteFragment authCompleteFragment;

    /**
     * Class name of the shown step's fragment, which is also its fragment tag; it decides what the
     * commit button does and which fragment receives activity results.
     */
    private String currentTag;


    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    private CompanyResult companyResult;
    /**
     * Company id, where 0 or below means no company exists yet, so the fill step adds instead of
     * edits; it is set from the CompanyResult, the add response or the saved state.
     */
    private int mCompanyId;

    /**
     * Info from the last commit on the fill or finished step, reused when the photo step submits.
     */
    private CompanyBaseInfo companyBaseInfo;

    public static void start(Context context, CompanyResult companyResult) {
        context.startActivity(getStartIntent(context, companyResult));
    }

    public static Intent getStartIntent(Context context, CompanyResult companyResult) {
        Intent intent = new Intent(context, CompanyAuthActivity.class);
        // The result travels as a Parcelable extra and is read back in initView under the same
        // key.
        intent.putExtra(KEY_INFO, (Parcelable) companyResult);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(BUNDLE_CACHE_INDEX_KEY, currentTag);
        outState.putInt(KEY_COMPANY_ID, mCompanyId);
        // The base info is stored as a JSON string and turned back into an object by GsonUtils on
        // restore.
        outState.putString(KEY_BASE_INFO, GsonUtils.toJson(companyBaseInfo));
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Back to the step shown before the recreation, with the company and info of the fill step.
        mCompanyId = savedInstanceState.getInt(KEY_COMPANY_ID);
        companyBaseInfo = GsonUtils.convertObj(savedInstanceState.getString(KEY_BASE_INFO), CompanyBaseInfo.class);
        currentTag = savedInstanceState.getString(BUNDLE_CACHE_INDEX_KEY);
        // getPositionByTag turns the restored tag back into a step index for showFragment.
        showFragment(getPositionByTag());
    }

    /**
     * Runs on the main thread; shows a success toast and closes the screen after a delay, as does
     * the handler below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnApplyAuthSuccessEvent onApplyAuthSuccessEvent) {

        ToastUtils.showCustomSuccess("提交资料成功");
        finishDelay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnModifyCompanyInfoSuccessEvent onModifyCompanyInfoSuccessEvent) {
        ToastUtils.showCustomSuccess("修改成功");
        finishDelay();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CompanyAuthPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        companyResult = getIntent().getParcelableExtra(KEY_INFO);
        // After a recreation the steps' fragments are restored under their tags; reuse them.
        fillInfoFragment = (FillCompanyInfoFragment) getSupportFragmentManager().findFragmentByTag(FillCompanyInfoFragment.class.getName());
        photoFragment = (CompanyPhotoFragment) getSupportFragmentManager().findFragmentByTag(CompanyPhotoFragment.class.getName());
        authingFragment = (AuthingFragment) getSupportFragmentManager().findFragmentByTag(AuthingFragment.class.getName());
        authCompleteFragment = (AuthCompleteFragment) getSupportFragmentManager().findFragmentByTag(AuthCompleteFragment.class.getName());
        // true lets an in-review status trigger one status query.
        initUi(companyResult, true);
    }
    /**
     * Inverse of the tags set in showFragment: the AuthingFragment class name gives 2, and a null
     * or unknown tag gives 0.
     */
    private int getPositionByTag() {
        if (FillCompanyInfoFragment.class.getName().equals(currentTag)) {
            return 0;
        }
        if (CompanyPhotoFragment.class.getName().equals(currentTag)) {
            return 1;
        }
        if (AuthingFragment.class.getName().equals(currentTag)) {
            return 2;
        }
        if (AuthCompleteFragment.class.getName().equals(currentTag)) {
            return 3;
        }
        return 0;
    }



    /**
     * 根据不同条件初始化ui
     */
    private void initUi(CompanyResult companyResult, boolean needQueryStatus) {
        // The status stays 0 without a result, so in that case only the id check below decides the
        // step.
        int authStatus = 0;
        this.companyResult = companyResult;
        if (companyResult != null) {
            mCompanyId = companyResult.getCompanyId();
            authStatus = companyResult.getCheckRealName();
        }



        if (mCompanyId <= 0) {
            //尚未创建企业，填写信息界面
            tvCommit.setText("下一步");
            showFragment(0);
        } else {
            if (authStatus == 0) {
                //需要认证
                showFragment(0);
                tvCommit.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.VISIBLE);
            } else if (authStatus == 2) {


                tvCommit.setVisibility(View.GONE);
                tvHint.setVisibility(View.GONE);
                //正在认证中
                showFragment(2);
                // needQueryStatus is false when this runs from onQueryCompanyInfoSuccess, so a
                // status still in review stops here instead of querying again in a loop.
                if (needQueryStatus) {
                    mPresenter.queryCompanyStatus(mCompanyId, false);
                }

            } else if (authStatus == 1) {
                //已经认证完毕
                showFragment(3);
                tvCommit.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.VISIBLE);
            } else if (authStatus == 3) {
                // Also when the re-query from the review step finds the certification failed.
                if (needQueryStatus || AuthingFragment.class.getName().equals(currentTag)) {
                    //认证失败
                    UserInfo.get().setCompanyAuthRemark(this.companyResult.getRemark());
                    // The status only leaves 0 when a result was given, so companyResult is
                    // non-null here; the dialog text reads the remark just stored in UserInfo.
                    showFailDialog();
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are passed on, to the current step's fragment through
        // BaseMvpFragment's two-argument onActivityResult; a missing fragment drops the result.
        if (resultCode == RESULT_OK) {
            BaseMvpFragment fragment = (BaseMvpFragment) getSupportFragmentManager().findFragmentByTag(currentTag);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, data);
            }
        }
    }

    /**
     * 认证失败弹窗
     */
    private void showFailDialog() {
        // Resets to the fill step so the user can resubmit; either dialog button queries the
        // status again, passing true as the second argument, unlike the automatic query.
        showFragment(0);
        tvCommit.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.VISIBLE);
        stepView.setProStep(1);
        DialogUtil.showCommonHintDialog(this,
                "企业认证失败",
                "企业认证失败,由于[" + UserInfo.get().getCompanyAuthRemark() + "],请重新提交资料",
                new DialogUtil.HintCallback() {
                    @Override
                    public void onClickConfirm() {
                        mPresenter.queryCompanyStatus(mCompanyId, true);
                    }

                    @Override
                    public void onClickCancel() {
                        mPresenter.queryCompanyStatus(mCompanyId, true);
                    }
                });
    }

    /**
     * Hides every existing step, adds the requested one on first use under its class name as tag,
     * and shows it in one transaction; the fill and finished fragments receive companyResult only
     * when they are created.
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(transaction);
        switch (position) {
            case 1:
                if (photoFragment == null) {
                    photoFragment = CompanyPhotoFragment.newInstance();
                    transaction.add(R.id.fragment_container, photoFragment, CompanyPhotoFragment.class.getName());
                }
                currentTag = CompanyPhotoFragment.class.getName();
                tvCommit.setText("提交资料");
                transaction.show(photoFragment);
                transaction.commit();
                break;
            case 2:
                if (authingFragment == null) {
                    authingFragment = AuthingFragment.newInstance();
                    transaction.add(R.id.fragment_container, authingFragment, AuthingFragment.class.getName());
                }
                currentTag = AuthingFragment.class.getName();
                transaction.show(authingFragment);
                transaction.commit();
                break;
            case 3:
                if (authCompleteFragment == null) {
                    authCompleteFragment = AuthCompleteFragment.newInstance(companyResult);
                    transaction.add(R.id.fragment_container, authCompleteFragment, AuthCompleteFragment.class.getName());
                }
                currentTag = AuthCompleteFragment.class.getName();
                tvCommit.setText("确认修改");
                transaction.show(authCompleteFragment);
                transaction.commit();
                break;
            case 0:
                if (fillInfoFragment == null) {
                    fillInfoFragment = FillCompanyInfoFragment.newInstance(companyResult);
                    transaction.add(R.id.fragment_container, fillInfoFragment, FillCompanyInfoFragment.class.getName());
                }
                currentTag = FillCompanyInfoFragment.class.getName();
                transaction.show(fillInfoFragment);
                transaction.commit();
                break;
        }
        // Positions 0 and 1 both mark step 1 of the step view; position 3, for example, marks step
        // 3.
        stepView.setProStep(position > 1 ? position : 1);


    }

    /**
     * Null fragments are skipped, so only steps already created are hidden.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (fillInfoFragment != null) {
            transaction.hide(fillInfoFragment);
        }
        if (photoFragment != null) {
            transaction.hide(photoFragment);
        }
        if (authingFragment != null) {
            transaction.hide(authingFragment);
        }
        if (authCompleteFragment != null) {
            transaction.hide(authCompleteFragment);
        }
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        if (FillCompanyInfoFragment.class.getName().equals(currentTag)) {
            companyBaseInfo = fillInfoFragment.getCompanyInfo();

            companyBaseInfo.setCompanyId(mCompanyId);
            String result = checkData(companyBaseInfo);
            if (StringUtil.isNotEmpty(result)) {
                ToastUtils.show(result);
            } else {
                // true adds a new company and false edits the existing one; on success the call
                // returns through onAddOrEditCompanySuccess.
                mPresenter.addCompany(companyBaseInfo, mCompanyId <= 0);
            }
        } else if (CompanyPhotoFragment.class.getName().equals(currentTag)) {

            // This reuses the info collected on the fill step. The photo step is only reached
            // after that step succeeds; a recreation restores the info with the step.
            companyBaseInfo.setCompanyId(mCompanyId);
            photoFragment.applyAuth(companyBaseInfo);
        } else if (AuthingFragment.class.getName().equals(currentTag)) {
            //认证中
        } else if (AuthCompleteFragment.class.getName().equals(currentTag)) {
            //认证完成

            if (companyResult != null && UserInfo.get().getMemberId() != companyResult.getMemberId()) {
                // Reached when the signed-in member is not the company's member, so nothing is
                // sent; with a null companyResult the check is passed.
                ToastUtils.show("您不是企业管理员！无法修改企业信息");
                return;
            }

            companyBaseInfo = authCompleteFragment.getCompanyInfo();
            companyBaseInfo.setCompanyId(mCompanyId);
            String result = checkData(companyBaseInfo);
            if (StringUtil.isNotEmpty(result)) {
                ToastUtils.show(result);
            } else {
                // The finished step sends the edit through its fragment, not through this
                // activity's presenter.
                authCompleteFragment.modifyData(companyBaseInfo);
            }

        }
    }

    @Override
    public void onAddOrEditCompanySuccess(String result, boolean isAdd) {
        if (isAdd) {
            try {
                // The add response carries the new id as text, so "57" gives 57; a non-numeric
                // reply keeps the old id, and the flow still moves to the photo step.
                mCompanyId = Integer.valueOf(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showFragment(1);
    }


    @Override
    public void onFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onQueryCompanyInfoSuccess(CompanyResult data) {
        // A null reply is ignored; otherwise the remark is kept and initUi runs with false, so no
        // further automatic query starts.
        if (data != null) {
            UserInfo.get().setCompanyAuthRemark(data.getRemark());
            initUi(data, false);
        }

    }

    /**
     * Checks the fields in a fixed order and returns the first failure's message, or null when all
     * pass; for example, an ID card of 17 characters fails the 15-or-18 length rule even when
     * every later field is valid.
     */
    private String checkData(CompanyBaseInfo companyBaseInfo) {
        if (StringUtil.isEmpty(companyBaseInfo.getLegalPerson())) {
            return "请输入法人姓名";
        }

        if (StringUtil.isEmpty(companyBaseInfo.getLegalPersonIdCard())) {
            return "请输入法人身份证号";
        }

        if (companyBaseInfo.getLegalPersonIdCard().length() != 15 &&
                companyBaseInfo.getLegalPersonIdCard().length() != 18) {
            return "请输入正确的法人身份证号";
        }


        if (StringUtil.isEmpty(companyBaseInfo.getMainBusiness())) {
            return "请输入主营业务";
        }

        if (StringUtil.isEmpty(companyBaseInfo.getManagementNature())) {
            return "请输入经营性质";
        }

        if (StringUtil.isEmpty(companyBaseInfo.getContactNumber())) {
            return "请输入联系人电话号码";
        }

        // The contact number must have exactly Constants.PHONENUM_LENGTH characters.
        if (companyBaseInfo.getContactNumber().length() != Constants.PHONENUM_LENGTH) {
            return "请输入正确的联系人电话号码";
        }

        if (StringUtil.isEmpty(companyBaseInfo.getBusinessLicenceNum())) {
            return "请输入统一信用社代码";
        }

        // The licence number follows the same 15-or-18 length rule as the ID card.
        if (companyBaseInfo.getBusinessLicenceNum().length() != 15 &&
                companyBaseInfo.getBusinessLicenceNum().length() != 18) {
            return "请输入正确的统一信用社代码";
        }


        if (StringUtil.isEmpty(companyBaseInfo.getCompanyName())) {
            return "请输入公司名称";
        }

        if (StringUtil.isEmpty(companyBaseInfo.getCompanyAddress())) {
            return "请输入地址";
        }

        if (StringUtil.isEmpty(companyBaseInfo.getDetailHTML())) {
            return "请输入公司简介";
        }


        return null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_auth;
    }


    @Override
    protected String getPageTitle() {
        return "企业认证";
    }

    @Override
    protected boolean userEventBus() {
        // Returns true; the @Subscribe handlers receive events only while the activity is
        // registered with EventBus.
        return true;
    }

    @OnClick(R.id.img_issue)
    public void onIssueClick() {
        // Opens the certification introduction page in the in-app web view, with an empty third
        // argument.
        WebViewActivity.start(this, UrlConstant.COMPANY_AUTH_INTRODUCE, "");
    }
}
