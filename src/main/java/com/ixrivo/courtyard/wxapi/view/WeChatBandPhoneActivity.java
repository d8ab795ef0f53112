/*
 * Lets a WeChat user who still has to bind a phone enter a number, request a verification code and
 * submit it, with WxPresenter making both requests. The temporary WeChat code arrives as an intent
 * extra set by start and goes unchanged into both presenter calls. Tapping the code button
 * disables it until getVerifySuccess runs a 60-second countdown or getVerifyFail restores it. A
 * successful bind stores the user, posts OnWxLoginSuccessEvent and closes the screen.
 */
package com.ixrivo.courtyard.wxapi.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.module.my.login.bean.LoginResult;
import com.ixrivo.courtyard.util.UserUtil;
import com.ixrivo.courtyard.wxapi.OnWxLoginSuccessEvent;
import com.ixrivo.courtyard.wxapi.contract.WxContract;
import com.ixrivo.courtyard.wxapi.presenter.WxPresenter;
import com.ixrivo.hmmylib.constant.Constants;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class WeChatBandPhoneActivity extends BaseMvpActivity<WxPresenter> implements WxContract.View {

    private static final String KEY_CODE = "keyCode";
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.tv_verify_code)
    TextView btnGetCode;
    private String weChatTempCode;
    /**
     * Holds the running countdown so getVerifyFail can stop it. It stays null until the first
     * successful code request.
     */
    private Disposable countdownDisposable;

    /**
     * Static entry point. The extra stored under KEY_CODE is the only source of weChatTempCode.
     */
    public static void start(Context context, String tempCode) {
        Intent intent = new Intent(context, WeChatBandPhoneActivity.class);
        intent.putExtra(KEY_CODE, tempCode);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        tvHeadTitle.setText("绑定手机");
        // This is null if the activity was started without the extra, and it is passed on as it
        // is.
        weChatTempCode = getIntent().getStringExtra(KEY_CODE);
    }

    @OnClick({R.id.img_back, R.id.tv_verify_code, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_bind:
                bind();
                break;
            case R.id.tv_verify_code:
                fetchVerifyCode();
                break;
        }
    }

    /**
     * 绑定
     */
    private void bind() {
        String phone = etNumber.getText().toString().trim();
        String code = etVerify.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {
            ToastUtils.show("请输入手机号码");
            return;
        }
        // Length is the only format check on the phone number; its digits are not checked here.
        if (phone.length() != Constants.PHONENUM_LENGTH) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }
        if (StringUtil.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        // The code button's state is not checked, so a code typed without requesting one is still
        // sent.
        mPresenter.bandWeChatPhone(phone, code, weChatTempCode);
    }

    /**
     * 获取验证码
     */
    private void fetchVerifyCode() {
        String phone = etNumber.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {
            ToastUtils.show("请输入手机号码");
            return;
        }
        if (phone.length() != Constants.PHONENUM_LENGTH) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }
        // The button is disabled before the request so repeated taps cannot send several code
        // requests. getVerifySuccess, through its countdown, or getVerifyFail enables it again.
        btnGetCode.setEnabled(false);
        mPresenter.getVerify(phone, weChatTempCode);
    }

    @Override
    public void getVerifySuccess() {
        hideLoading();
        ToastUtils.show("获取验证码成功");
        etVerify.requestFocus();
        // intervalRange(0, 61, 0, 1s) emits the values 0 through 60, the first one at once. The
        // label therefore reads 60, 59, … 0 over 60 seconds. After the 61st value, onComplete
        // enables the button and restores its text.
        countdownDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> btnGetCode.setText(60 - aLong + ""))
                .doOnComplete(() -> {
                    btnGetCode.setEnabled(true);
                    btnGetCode.setText("获取验证码");
                })
                .as(bindAutoDispose())
                .subscribe();
    }

    @Override
    public void getVerifyFail(String msg) {
        hideLoading();
        ToastUtils.show(msg);
        // Disposing stops any countdown still running, so its completion cannot reset the label
        // later.
        if (countdownDisposable != null) countdownDisposable.dispose();
        btnGetCode.setEnabled(true);
        btnGetCode.setText("获取验证码");
    }

    @Override
    public void loginSuccess(LoginResult result) {
        EventManager.post(new OnWxLoginSuccessEvent());
        ToastUtils.showCustomSuccess("登录成功");
        UserUtil.saveUserInfo(result, true);
        finish();
    }

    @Override
    protected void initPresenter() {
        // The presenter is attached here so that its isViewAttached check passes when bind or
        // fetchVerifyCode calls it.
        mPresenter = new WxPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_we_chat_band_phone;
    }
}
