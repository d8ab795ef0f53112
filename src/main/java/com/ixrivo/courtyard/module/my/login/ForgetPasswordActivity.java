/*
 * Collects a phone number and asks the presenter to send a password-change verification code to
 * it. The submit button is enabled only while the field holds at least PHONENUM_LENGTH characters.
 * When the presenter reports that the code was sent, the screen opens VerifyInputActivity with the
 * stored number and mode 1, then closes itself. The codePhone field carries the number from the
 * request to that callback. The other LoginContract.View callbacks do nothing on this screen.
 */
package com.ixrivo.courtyard.module.my.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.module.my.login.contract.LoginContract;
import com.ixrivo.courtyard.module.my.login.presenter.LoginPresenter;
import com.ixrivo.hmmylib.constant.Constants;
import com.jaeger.library.StatusBarUtil;

public class ForgetPasswordActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View{

    @BindView(R.id.et_phone)
    EditText etNumber;

    @BindView(R.id.login_btn)
    TextView btnLogin;
    /**
     * The number the last code request was sent to.
     */
    private String codePhone;

    public static void start(Context context) {
        Intent starter = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        // The watcher is added before the saved number is filled in, so setText below already
        // triggers afterTextChanged and judgeBtnEnable.
        String phoneNumber = UserSp.getString("key_phoneNumber");
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                judgeBtnEnable();
            }
        });
        if (StringUtil.isNotEmpty(phoneNumber)){
            etNumber.setText(phoneNumber);
        }
        // Sets the initial button state when no number was saved, because setText is skipped then
        // and the watcher never fires.
        judgeBtnEnable();
    }

    private void judgeBtnEnable(){
        String number = etNumber.getText().toString();
        // The test is at least, not exactly, so longer input also enables the button. Input one
        // character short of PHONENUM_LENGTH keeps it disabled.
        if (StringUtil.isNotEmpty(number) && number.length() >= Constants.PHONENUM_LENGTH){
            btnLogin.setEnabled(true);
        }else {
            btnLogin.setEnabled(false);
        }
    }


    @Override
    protected void setStateBarColor() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white),0);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void getVerifyCodeSuccess() {

    }

    @Override
    public void loginSuccess() {

    }

    @OnClick({R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.login_btn:
                getVerify();
                break;
        }
    }

    /**
     * Clicks come only through the button, so normally the field already meets the length rule
     * from judgeBtnEnable; the check below still stops an empty field.
     */
    private void getVerify(){
        String number = etNumber.getText().toString();
        if(!StringUtil.TextViewHasValue(etNumber)){
            ToastUtils.show("请输入手机号！");
            return;
        }
        // Stored because sendChangePasswordVerifySuccess gets no argument, and it must know which
        // number the code went to.
        codePhone = number;
        mPresenter.sendChangePasswordVerify(number);
    }

    @Override
    public void sendChangePasswordVerifySuccess() {
        // Finishing right after starting the next screen removes this one from the back stack, so
        // Back from code entry does not return here.
        VerifyInputActivity.start(this,codePhone,1);
        finish();
    }

    @Override
    public void modifyPwdSuccess() {

    }
}
