/*
 * Logs a user in with a phone number plus either an SMS code (mode 0) or an account plus a
 * password (mode 1). Both modes reuse the same two input fields, and changeLoginType swaps their
 * hints, icon and input type. loginAction validates the fields in a fixed order and then calls the
 * presenter, which reports back through LoginContract.View. A code request starts a 60-second
 * countdown on the code button. WeChat authorization goes through an IWXAPI registered in
 * initView, and a WeChat success event from EventBus closes the screen, as does a successful
 * normal login after a delay. The agreement toggle gates both ways of logging in.
 */
package com.ixrivo.courtyard.module.my.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.common.web.WebViewActivity;
import com.ixrivo.courtyard.module.my.login.contract.LoginContract;
import com.ixrivo.courtyard.module.my.login.presenter.LoginPresenter;
import com.ixrivo.courtyard.wxapi.OnWxLoginSuccessEvent;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UrlConstant;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.network.RxUtil;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;
    @BindView(R.id.img_back)
    FrameLayout imgBack;
    @BindView(R.id.tv_user_service)
    TextView tvUserService;
    @BindView(R.id.img_user_service)
    ImageView imgUserService;
    @BindView(R.id.login_weixin)
    ImageView loginWeixin;
    @BindView(R.id.login_weibo)
    ImageView loginWeibo;
    @BindView(R.id.login_qq)
    ImageView loginQq;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.password_login)
    LinearLayout passwordLogin;
    @BindView(R.id.img_password)
    ImageView imgPassword;
    @BindView(R.id.linear_phone)
    LinearLayout linearPhone;
    @BindView(R.id.verify_line)
    View verifyLine;
    @BindView(R.id.verify_login)
    LinearLayout verifyLogin;
    /**
     * 0 means verification-code login, 1 means password login. Defaults to 0 and is read by both
     * changeLoginType and loginAction.
     */
    private int currentLoginType;
    /**
     * Agreement checkbox state, checked at start. Both login modes and sendWxAuth refuse to
     * proceed while it is false.
     */
    private boolean checkUserService = true;
    private IWXAPI api;
    /**
     * Kept so onDestroy can stop a countdown that is still running. It stays null if no code was
     * ever requested.
     */
    private Disposable countdownDisposable;

    @Override
    protected boolean userEventBus() {
        // Returning true opts this screen into the base class's EventBus handling, so onThreadMain
        // can receive OnWxLoginSuccessEvent.
        return true;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PasswordLoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.hideFakeStatusBarView(this);
        // Registers before any click can reach sendWxAuth, which dereferences api.
        regToWx();
        String phoneNumber = UserSp.getString("key_phoneNumber");
        // Filled in before the watcher below is attached, so a saved number does not move focus to
        // the password field.
        if (StringUtil.isNotEmpty(phoneNumber)) {
            etNumber.setText(phoneNumber);
        }
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus jumps only when the trimmed text is exactly PHONENUM_LENGTH long. Typing
                // past that length, or deleting back to it, jumps again only on hitting the exact
                // length.
                if (StringUtil.isNotEmpty(s.toString().trim()) && s.toString().trim().length() == Constants.PHONENUM_LENGTH) {
                    etPassword.requestFocus();
                }
            }
        });
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginAction();
                }
                // Returning false leaves the event unconsumed, so the keyboard's default Done
                // handling still runs after loginAction.
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnWxLoginSuccessEvent event) {
        HLog.d("login OnWxLoginSuccessEvent(:)-->>");
        // Delivered on the main thread. The WeChat login finished elsewhere, so this screen just
        // closes.
        finish();
    }

    @Override
    public void loginSuccess() {
        ToastUtils.showCustomSuccess("登录成功");
        // Closing waits for the delay observable's emission instead of happening at once, so the
        // success toast first shows over this screen.
        RxUtil.getInstance().getDelayObservable()
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new SuccessObserver<Long>() {
                    @Override
                    public void onSuccess(Long aLong) {
                        finish();
                    }
                });


    }

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void getVerifyCodeSuccess() {
        ToastUtils.show("验证码已发送，请注意查收！");
        // Block repeated requests until the countdown has run out
        tvVerifyCode.setEnabled(false);
        // intervalRange(0, 61, 0, 1s) emits 0 through 60, starting immediately and then once per
        // second, so the label counts 60, 59 … 0. It completes after the value 60, about 60
        // seconds in, and then the button is re-enabled.
        countdownDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> tvVerifyCode.setText("" + (60 - aLong)))
                .doOnComplete(() -> {
                    tvVerifyCode.setEnabled(true);
                    tvVerifyCode.setText("获取验证码");
                })
                .subscribe();
    }

    @OnClick({R.id.img_back, R.id.verify_login, R.id.password_login, R.id.et_number, R.id.linear_phone, R.id.et_password,
            R.id.verify_line, R.id.tv_verify_code, R.id.login_btn, R.id.img_user_service, R.id.tv_user_service, R.id.login_weixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verify_login:
                // Each mode link switches to the other mode, and changeLoginType then hides the
                // link that was clicked and shows the other one.
                currentLoginType = 0;
                changeLoginType();
                break;
            case R.id.password_login:
                currentLoginType = 1;
                changeLoginType();
                break;
            case R.id.img_user_service:
                choiceUserService();
                break;
            case R.id.tv_user_service:
                WebViewActivity.start(this, UrlConstant.USER_PROTOCOL_URL, "用户协议");
                break;
            case R.id.tv_verify_code:
                // Compares the raw, untrimmed length for exact equality, so a number with a stray
                // space is rejected here. The request is only sent past this check.
                if (Constants.PHONENUM_LENGTH != etNumber.getText().length()) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }
                mPresenter.getVerifyCodeRequst(etNumber.getText().toString());
                break;
            case R.id.login_btn:
                loginAction();
                break;
            case R.id.login_weixin:
                sendWxAuth();
                break;
            default:
                break;
        }
    }

    private void choiceUserService() {
        checkUserService = !checkUserService;
        imgUserService.setImageResource(checkUserService ? R.drawable.oval_check : R.drawable.oval_uncheck);
    }

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    private void sendWxAuth() {
        if (!checkUserService) {
            ToastUtils.show("请勾选示例平台注册用户协议");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    /**
     * Code mode shows the code button and divider and uses a visible-password input type, so the
     * code can be read. Password mode hides them and masks the input. Both branches clear the
     * field, so text typed in one mode is never sent in the other.
     */
    private void changeLoginType() {
        if (currentLoginType == 0) {
            passwordLogin.setVisibility(View.VISIBLE);
            verifyLogin.setVisibility(View.GONE);
            verifyLine.setVisibility(View.VISIBLE);
            tvVerifyCode.setVisibility(View.VISIBLE);
            imgPassword.setImageResource(R.drawable.icon_verify_code);
            etPassword.setText("");
            etPassword.setHint("请输入验证码");
            etNumber.setHint("请输入手机号");
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordLogin.setVisibility(View.GONE);
            verifyLogin.setVisibility(View.VISIBLE);
            verifyLine.setVisibility(View.GONE);
            tvVerifyCode.setVisibility(View.GONE);
            imgPassword.setImageResource(R.drawable.icon_input_password);
            etPassword.setText("");
            etPassword.setHint("请输入密码");
            etNumber.setHint("请输入账号");
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Checks run in order and the first failure shows its toast and returns. Field format is
     * checked before the agreement, so a format error is reported even when the agreement is
     * unticked.
     */
    private void loginAction() {
        String account = etNumber.getText().toString();
        String password = etPassword.getText().toString();
        if (currentLoginType == 0) {//验证码登录
            if (!StringUtil.TextViewHasValue(etNumber)) {
                ToastUtils.show("请输入手机号！");
                return;
            }
            if (Constants.PHONENUM_LENGTH != account.length()) {
                ToastUtils.show("请输入正确的手机号！");
                return;
            }
            if (!StringUtil.TextViewHasValue(etPassword)) {
                ToastUtils.show("请输入验证码！");
                return;
            }
            // The code must be exactly VERIFYCODE_LENGTH characters long; shorter and longer input
            // are both rejected.
            if (Constants.VERIFYCODE_LENGTH != password.length()) {
                ToastUtils.show("请输入正确的验证码！");
                return;
            }
            if (!checkUserService) {
                ToastUtils.show("请勾选智慧农林注册用户协议");
                return;
            }
            mPresenter.loginByVerifyCodeRequest(account, password);
        } else {
            // Password mode checks only that each field is non-empty, with no phone-length rule,
            // so an account name that is not a phone number is accepted.
            if (!StringUtil.TextViewHasValue(etNumber)) {
                ToastUtils.show("请输入用户名！");
                return;
            }
            if (!StringUtil.TextViewHasValue(etPassword)) {
                ToastUtils.show("请输入登录密码！");
                return;
            }
            if (!checkUserService) {
                ToastUtils.show("请勾选智慧农林注册用户协议");
                return;
            }
            mPresenter.login(account, password);
        }
    }

    @Override
    public void modifyPwdSuccess() {

    }

    @Override
    public void sendChangePasswordVerifySuccess() {

    }

}
