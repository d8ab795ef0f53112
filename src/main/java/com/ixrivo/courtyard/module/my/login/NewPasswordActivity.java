package com.ixrivo.courtyard.module.my.login;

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
import com.ixrivo.courtyard.module.my.login.contract.LoginContract;
import com.ixrivo.courtyard.module.my.login.presenter.LoginPresenter;
import com.jaeger.library.StatusBarUtil;

/**
 * Last step of the password reset: the user enters the new password twice, and it is sent with
 * the phone number and the code already checked by VerifyInputActivity.
 */
public class NewPasswordActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.login_btn)
    TextView btnConfirm;

    private static final String KEY_PHONE = "keyPhone";
    private static final String KEY_VERIFY_CODE = "keyVerifyCode";
    private String phone;
    private String verifyCode;

    public static void start(Context context, String phone, String verifyCode) {
        Intent intent = new Intent(context, NewPasswordActivity.class);
        intent.putExtra(KEY_PHONE, phone);
        intent.putExtra(KEY_VERIFY_CODE, verifyCode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_password;
    }

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra(KEY_PHONE);
        verifyCode = getIntent().getStringExtra(KEY_VERIFY_CODE);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
    }

    @OnClick({R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                modifyPassword();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: password, confirmation, match. Passwords are not trimmed, as on the
     * other password screens.
     */
    private void modifyPassword() {
        String password = etPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        if (StringUtil.isEmpty(password)) {
            ToastUtils.show("请输入新密码");
            return;
        }
        if (StringUtil.isEmpty(confirmPassword)) {
            ToastUtils.show("请再次输入新密码");
            return;
        }
        if (!password.equals(confirmPassword)) {
            ToastUtils.show("两次输入的密码不一致");
            return;
        }
        mPresenter.modifyPassword(phone, password, verifyCode);
    }

    @Override
    public void modifyPwdSuccess() {
        ToastUtils.showCustomSuccess("密码修改成功");
        // Back to the password login screen: CLEAR_TOP closes everything above it (this screen
        // included); a new one is opened if it is not in the task.
        Intent intent = new Intent(this, PasswordLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * This screen only resets the password, so these contract callbacks do nothing here.
     */
    @Override
    public void loginSuccess() {

    }

    @Override
    public void getVerifyCodeSuccess() {

    }

    @Override
    public void sendChangePasswordVerifySuccess() {

    }

    @Override
    protected void setStateBarColor() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
