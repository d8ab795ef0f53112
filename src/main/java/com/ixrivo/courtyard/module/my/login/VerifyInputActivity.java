/*
 * Collects a verification code sent to a phone number and then, depending on the source passed in
 * the launching Intent, either logs in with it or checks it before a password change. initView()
 * reads the phone and source and shows the formatted number. The retry and next buttons then
 * branch on fromSource and call either LoginPresenter or the user API directly. In the
 * password-change branch a correct code opens NewPasswordActivity with the phone and the code and
 * closes this screen.
 */
package com.ixrivo.courtyard.module.my.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.my.login.contract.LoginContract;
import com.ixrivo.courtyard.module.my.login.presenter.LoginPresenter;
import com.ixrivo.courtyard.widget.PhoneCode;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;

public class VerifyInputActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.phone_code)
    PhoneCode etCode;
    @BindView(R.id.login_btn)
    TextView btnLogin;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    private String phone;
    /**
     * Intent extra keys shared by start() and initView().
     */
    private static final String KEY_PHONE = "keyPhone";
    private static final String KEY_SOURCE = "keySource";
    /**
     * 0 selects code login and 1 selects the password-change check. Any other value makes retry
     * and next do nothing beyond input validation; a missing extra reads as 0.
     */
    private int fromSource;

    /**
     * source should be 0 or 1, or the buttons on the opened screen take no action.
     */
    public static void start(Context context, String phone, int source) {
        Intent intent = new Intent(context, VerifyInputActivity.class);
        intent.putExtra(KEY_PHONE, phone);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra(KEY_PHONE);
        StringBuilder phoneSb = new StringBuilder("已发送验证码至");
        phoneSb.append(StringUtil.getFormatPhoneNumber(phone));
        tvPhone.setText(phoneSb.toString());
        fromSource = getIntent().getIntExtra(KEY_SOURCE, 0);
        judgeBtnEnable();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
    }

    @OnClick({R.id.tv_retry, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_retry:
                getVerify();
                break;
            case R.id.login_btn:
                doNext();
                break;
            default:
                break;
        }
    }

    /**
     * Resends the code through the presenter call that matches the current flow.
     */
    private void getVerify() {
        if (fromSource == 0) {
            mPresenter.getVerifyCodeRequst(phone);
        } else if (fromSource == 1) {
            mPresenter.sendChangePasswordVerify(phone);
        }
    }

    /**
     * Rejects an empty code first and then a short one. If VERIFYCODE_LENGTH were 6, a 4-digit
     * entry would get the second toast.
     */
    private void doNext() {
        String code = etCode.getPhoneCode();
        if (StringUtil.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        if (code.length() < Constants.VERIFYCODE_LENGTH) {
            ToastUtils.show("请输入完整的验证码!");
            return;
        }
        if (fromSource == 0) {
            mPresenter.loginByVerifyCodeRequest(phone, code);
        } else if (fromSource == 1) {
            validCode(code);
        }

    }

    /**
     * Asks the server whether the code is correct. The request is switched between an IO thread
     * and the main thread by RxScheduler and is bound to this activity's lifecycle by AutoDispose.
     */
    private void validCode(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifyCode", code);
        showLoading();
        HttpUtil.userApi().verifyCodeIsCorrect(params)
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>(this) {
                    @Override
                    public void onSuccess(BaseHintResult baseHintResult) {
                        // Hides the loading indicator before navigating so it is not left showing
                        // when this screen finishes.
                        hideLoading();
                        NewPasswordActivity.start(VerifyInputActivity.this, phone, code);
                        finish();
                    }
                });
    }

    private void judgeBtnEnable() {
    }

    /**
     * Reached from the code-login branch; closes the screen through finishDelay().
     */
    @Override
    public void loginSuccess() {
        ToastUtils.showCustomSuccess("登录成功");
        finishDelay();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_input;
    }

    @Override
    public void getVerifyCodeSuccess() {

    }

    @Override
    public void sendChangePasswordVerifySuccess() {

    }

    @Override
    public void modifyPwdSuccess() {

    }

    /**
     * Switches to dark status-bar icons on a white status bar with an alpha of 0, so no darkening
     * overlay is added.
     */
    @Override
    protected void setStateBarColor() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
