/*
 * Drives a phone-and-password sign-in screen that can also start a WeChat authorization request or
 * open code login and password reset. initView() sets up the text watchers, keyboard listener and
 * consent links before any input arrives. Both the login button and the WeChat entry pass through
 * the same consent gate (checkUserService). When consent is missing they record the pending action
 * in nextOperation and show PrivacyHintPop, whose confirm handler turns consent on and reruns that
 * action. Credentials go to LoginPresenter, and the screen closes through loginSuccess() or when a
 * login event arrives over EventBus.
 */
package com.ixrivo.courtyard.module.my.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.common.event.OnLoginEvent;
import com.ixrivo.courtyard.common.web.WebViewActivity;
import com.ixrivo.courtyard.module.my.login.contract.LoginContract;
import com.ixrivo.courtyard.module.my.login.presenter.LoginPresenter;
import com.ixrivo.courtyard.widget.PrivacyHintPop;
import com.ixrivo.courtyard.wxapi.OnWxLoginSuccessEvent;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UrlConstant;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PasswordLoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.et_phone)
    EditText etNumber;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.login_btn)
    TextView btnLogin;
    @BindView(R.id.img_open_eye)
    ImageView imgOpenEye;
    @BindView(R.id.img_close_eye)
    ImageView imgCloseEye;
    @BindView(R.id.rootView)
    ImageView rootView;
    @BindView(R.id.blur_view)
    View blurView;
    @BindView(R.id.tv_user_service)
    TextView tvUserService;
    @BindView(R.id.user_circle)
    View userCircle;
    /**
     * Last hidden-height difference seen by the layout listener; it starts at 0, so blur() first
     * runs when the difference first moves away from 0.
     */
    private int oldDiff;
    /**
     * Mirrors whether blurView is shown, so blur() can ignore repeated calls that ask for the same
     * state.
     */
    private boolean blurred = false;
    /**
     * 0 means the password is masked and 1 means it is shown as plain text; hidePassword() flips
     * between the two.
     */
    private int currentPasswordType = 0;
    /**
     * Consent flag for the user agreement and privacy policy. It starts true, but initView() calls
     * choiceUserService() once, which flips it to false, so consent begins unchecked.
     */
    private boolean checkUserService = true;

    /**
     * WeChat API handle created in regToWx(); sendWxAuth() uses it, so regToWx() must run in
     * initView() before any tap can reach it.
     */
    private IWXAPI api;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PasswordLoginActivity.class));
    }

    @Override
    protected void initView() {
        listenKeyboardVisible();
        regToWx();
        UserSp.getBoolean("firstInLogin", true);
        // Flips the initial true to false and hides userCircle, so the user has to give consent
        // actively.
        choiceUserService();
        // Prefills the last saved phone number when there is one; judgeBtnEnable() runs afterwards
        // so the button state matches the prefilled text.
        String phoneNumber = UserSp.getString("key_phoneNumber");
        if (StringUtil.isNotEmpty(phoneNumber)) {
            etNumber.setText(phoneNumber);
        }
        judgeBtnEnable();
        setPrivacyClick();
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Once the trimmed number reaches Constants.PHONENUM_LENGTH characters, focus
                // moves to the password field, so typing the last digit of a full-length number
                // moves the cursor on.
                if (StringUtil.isNotEmpty(editable.toString().trim()) && editable.toString().trim().length() == Constants.PHONENUM_LENGTH) {
                    etPassword.requestFocus();
                }
                judgeBtnEnable();
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                judgeBtnEnable();
            }
        });
        // The keyboard's done key runs the same path as the login button, consent gate included;
        // returning false keeps the default editor action handling.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginAction();
                }
                return false;
            }
        });
    }

    /**
     * Builds the consent sentence with two clickable spans and makes tvUserService deliver touches
     * to them.
     */
    private void setPrivacyClick() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("请确认《智美庭院用户手册》和《隐私政策》");
        // Spans characters 3 to 12 (the end index 13 is exclusive), which is the first bracketed
        // title with its brackets, and opens the user agreement page.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in white without the default underline.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ffffff"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                WebViewActivity.start(PasswordLoginActivity.this, UrlConstant.USER_PROTOCOL_URL, "用户协议");

            }
        }, 3, 13, 0);
        // Spans characters 14 to 19 of the 20-character sentence, which is the second bracketed
        // title with its brackets, and opens the privacy policy page.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ffffff"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                WebViewActivity.start(PasswordLoginActivity.this, UrlConstant.PRIVACY_POLICY, "隐私政策");
            }
        }, 14, 20, 0);
        // Without LinkMovementMethod the ClickableSpans would never receive taps.
        tvUserService.setMovementMethod(LinkMovementMethod.getInstance());
        tvUserService.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Closes this screen when a login event reports success; events whose isLogin() is false are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnLoginEvent event) {
        if (event.isLogin()) {
            finish();
        }
    }

    /**
     * Closes this screen on any WeChat login success event, whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnWxLoginSuccessEvent event) {
        finish();
    }

    /**
     * Enables login only when both fields hold at least one character; neither value is trimmed
     * before the check.
     */
    private void judgeBtnEnable() {
        String phone = etNumber.getText().toString();
        String pwd = etPassword.getText().toString();
        if (StringUtil.isNotEmpty(phone) && StringUtil.isNotEmpty(pwd)) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }

    }

    /**
     * Detects the soft keyboard by comparing the window's visible frame with the full root height
     * on each layout pass, and shows blurView while the keyboard is up.
     */
    private void listenKeyboardVisible() {
        // 监听键盘弹起
        final android.view.View activityRoot = getWindow().getDecorView();
        activityRoot.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    private final Rect r = new Rect();

                    public void onGlobalLayout() {
                        activityRoot.getWindowVisibleDisplayFrame(r);
                        // Height hidden from the visible frame. For example, a 2000-pixel root
                        // with a 1200-pixel visible frame gives 800, which is above 200, so the
                        // keyboard counts as visible.
                        int diff = activityRoot.getRootView().getHeight() - r.height();
                        boolean visible = diff > 200;

                        // Reacts only when the difference changes, because global layout also
                        // fires on passes that have nothing to do with the keyboard.
                        if (diff != oldDiff) {
                            oldDiff = diff;
                            blur(visible);

                        }
                    }
                });
    }

    /**
     * Attaching this view lets presenter callbacks such as loginSuccess() reach this activity.
     */
    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
    }

    /**
     * One handler for every bound id. et_phone, et_password, img_user_service and tv_user_service
     * have no case and fall to default; the consent links are handled by the spans instead.
     */
    @OnClick({R.id.btn_forget_password, R.id.login_btn, R.id.login_weixin, R.id.ps_visible_frame, R.id.tv_verify_login, R.id.user_check_frame, R.id.img_user_service, R.id.et_phone, R.id.et_password, R.id.tv_user_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ps_visible_frame:
                hidePassword();
                break;
            case R.id.tv_verify_login:
                VerifyLoginActivity.start(this);
                break;
            case R.id.login_weixin:
                sendWxAuth();
                break;
            case R.id.login_btn:
                loginAction();
                break;
            case R.id.user_check_frame:
                choiceUserService();
                break;
            case R.id.btn_forget_password:
                ForgetPasswordActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * Shows or hides blurView only when the state actually changes; the blurred flag turns
     * duplicate calls into no-ops.
     */
    private void blur(boolean visible) {
        if (visible) {
            if (blurred) {
                return;
            }
            blurView.setVisibility(View.VISIBLE);
            blurred = true;
        } else {
            if (!blurred) {
                return;
            }
            blurView.setVisibility(View.GONE);
            blurred = false;

        }
    }

    /**
     * Toggles the password between masked and visible text and swaps the eye icons to match. Each
     * variation is combined with TYPE_CLASS_TEXT so that the result is a complete text input type.
     */
    private void hidePassword() {
        if (currentPasswordType == 0) {
            currentPasswordType = 1;
            imgOpenEye.setVisibility(View.GONE);
            imgCloseEye.setVisibility(View.VISIBLE);
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            currentPasswordType = 0;
            imgOpenEye.setVisibility(View.VISIBLE);
            imgCloseEye.setVisibility(View.GONE);
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Inverts the consent flag and shows the check mark only while consent is given. Because it
     * toggles rather than sets, callers must know the current value, as the privacy dialog does.
     */
    private void choiceUserService() {
        checkUserService = !checkUserService;
        userCircle.setVisibility(checkUserService ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates the WeChat API with signature checking turned on and registers the app id with
     * WeChat.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        // 将应用的appId注册到微信
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    /**
     * Action to resume after the privacy dialog is confirmed: 1 is WeChat authorization and 2 is
     * password login.
     */
    private int nextOperation = 1;

    /**
     * Sends a user-info authorization request to WeChat; no result comes back through this method.
     */
    private void sendWxAuth() {
        if (!checkUserService) {
            nextOperation = 1;
            showPrivacyDialog();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    /**
     * Confirm dismisses the popup and flips consent on, since the popup only opens while consent
     * is off and the toggle therefore yields true. It then reruns the action stored in
     * nextOperation. Cancel only dismisses the popup and leaves consent off.
     */
    private void showPrivacyDialog() {
        PrivacyHintPop privacyHintPop = new PrivacyHintPop(this);
        privacyHintPop.setOnItemClickListener(new PrivacyHintPop.onItemClickListener() {
            @Override
            public void onCancel() {
                privacyHintPop.dismiss();
            }

            @Override
            public void onConfirm() {
                privacyHintPop.dismiss();
                choiceUserService();
                switch (nextOperation) {
                    case 1:
                        sendWxAuth();
                        break;
                    case 2:
                        loginAction();
                        break;
                }
            }
        });

        privacyHintPop.show();
    }

    /**
     * Consent is checked before the fields, so a user without consent sees the privacy dialog even
     * with empty inputs; the field checks run on the rerun after confirming.
     */
    private void loginAction() {
        if (!checkUserService) {
            nextOperation = 2;
            showPrivacyDialog();
            return;
        }
        String phone = etNumber.getText().toString();
        String pwd = etPassword.getText().toString();
        // Checks the phone first and then the password, showing one toast for the first empty
        // field and stopping there.
        if (!StringUtil.TextViewHasValue(etNumber)) {
            ToastUtils.show("请输入用户名！");
            return;
        } else if (!StringUtil.TextViewHasValue(etPassword)) {
            ToastUtils.show("请输入登录密码！");
            return;
        }
        // A successful response comes back through loginSuccess().
        mPresenter.login(phone, pwd);
    }

    /**
     * Shows a success toast and closes through finishDelay() instead of finishing at once.
     */
    @Override
    public void loginSuccess() {
        ToastUtils.showCustomSuccess("登录成功");
        finishDelay();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_login;
    }

    /**
     * Empty because this screen never requests a code; the method exists only to satisfy
     * LoginContract.View.
     */
    @Override
    public void getVerifyCodeSuccess() {

    }

    @Override
    public void sendChangePasswordVerifySuccess() {

    }

    @Override
    public void modifyPwdSuccess() {

    }

    @Override
    protected boolean userEventBus() {
        return true;
    }
}
