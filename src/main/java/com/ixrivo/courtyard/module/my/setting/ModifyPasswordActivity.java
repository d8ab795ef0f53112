/*
 * Lets the signed-in user change their password after confirming a verification code sent to the
 * phone number held in UserInfo. Tapping the code button disables it, asks ModifyPasswordPresenter
 * to send a code and starts a countdown on the button. The presenter answers through
 * getVerifySuccess or getVerifyFail, and getVerifyFail cancels the countdown. The modify button
 * checks the three fields locally before handing phone, code and password to the presenter, whose
 * success callback closes the screen after a delay.
 */
package com.ixrivo.courtyard.module.my.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.module.my.setting.contract.ModifyPasswordContract;
import com.ixrivo.courtyard.module.my.setting.presenter.ModifyPasswordPresenter;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.network.RxUtil;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ModifyPasswordActivity extends BaseMvpActivity<ModifyPasswordPresenter> implements ModifyPasswordContract.View {
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_verify_code)
    TextView btnGetCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;

    private ModifyPasswordPresenter modifyPasswordPresenter;
    /**
     * Kept so getVerifyFail can cancel a running countdown; it is replaced each time a new code is
     * requested.
     */
    private Disposable countdownDisposable;

    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initView() {
        tvHeadTitle.setText("修改密码");
        // The presenter is created and attached here, so it exists before any click handler uses
        // it.
        initPresenter();
        String phoneNumber = UserInfo.get().getTel();
        // Only the display is formatted by StringUtil; the raw value from UserInfo is what gets
        // sent to the server.
        tvPhone.setText(StringUtil.getFormatPhoneNumber(phoneNumber));
    }

    @Override
    protected void initPresenter() {
        modifyPasswordPresenter = new ModifyPasswordPresenter();
        modifyPasswordPresenter.attachView(this);
    }


    @OnClick({R.id.img_back, R.id.tv_verify_code, R.id.btn_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_verify_code:
                fetchVerifyCode();

                break;
            case R.id.btn_modify:
                modifyPass();
                break;
        }
    }

    private void modifyPass() {
        String password = etPassword.getText().toString();
        // Only the verification code is trimmed; both password fields keep leading and trailing
        // spaces, so spaces are part of the password that is compared and sent.
        String verifyCode = etVerify.getText().toString().trim();
        String confPass = etConfirmPassword.getText().toString();
        // Checks run in order and stop at the first failure, so a single toast is shown; for
        // example, an empty code with mismatched passwords reports only the missing code.
        if (StringUtil.isEmpty(verifyCode)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        if (StringUtil.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return;
        }
        if (StringUtil.isEmpty(confPass)) {
            ToastUtils.show("请再次输入密码");
            return;
        }
        if (!password.equals(confPass)){
            ToastUtils.show("两次输入的密码不一致");
            return;
        }
        modifyPasswordPresenter.modifyPassword(UserInfo.get().getTel(),verifyCode,password);
    }

    private void fetchVerifyCode() {
        // Disabled before the request so repeated taps cannot send several codes; it is re-enabled
        // when the countdown completes or the request fails.
        btnGetCode.setEnabled(false);
        modifyPasswordPresenter.sendVerifyCode(UserInfo.get().getTel());
        // 60-second countdown shown on the button until a new code may be requested
        countdownDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(occurs -> {
                    // intervalRange emits 0 through 60, one per second starting at once, so the
                    // label runs from 60 at occurs 0 down to 0 at occurs 60.
                    btnGetCode.setText("" + (60 - occurs));
                })
                .doOnComplete(() -> {
                    // Runs only on normal completion; a disposed countdown skips it, which is why
                    // getVerifyFail restores the button itself.
                    btnGetCode.setEnabled(true);
                    btnGetCode.setText("获取验证码");
                })
                .as(bindAutoDispose())
                .subscribe();
    }

    @Override
    public void getVerifySuccess() {
        hideLoading();
        ToastUtils.show("获取验证码成功");
        etVerify.requestFocus();
    }

    @Override
    public void getVerifyFail(String message) {
        hideLoading();
        ToastUtils.show(message);
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        btnGetCode.setEnabled(true);
        btnGetCode.setText("获取验证码");
    }

    @Override
    public void modifyPassSuccess() {
        ToastUtils.showCustomSuccess("修改成功");
        // Waits for RxUtil's delay observable before finishing, leaving the success toast on
        // screen before the activity closes; the subscription is bound through bindAutoDispose.
        RxUtil.getInstance().getDelayObservable()
                .compose(RxScheduler.Obs_io_main())
                .as(this.bindAutoDispose())
                .subscribe(new SuccessObserver<Long>() {
                    @Override
                    public void onSuccess(Long aLong) {
                        finish();
                    }
                });
    }

    @Override
    public void modifyPassFail(String message) {
        ToastUtils.show(message);
    }
}
