/*
 * Runs the phone-number login screen: the user types a number, accepts the user agreement, and
 * then either requests a verification code through LoginPresenter or starts WeChat authorization.
 * initView wires the pieces in order: a layout listener that shows a blur overlay while the soft
 * keyboard is up, clickable agreement links, the agreement toggle, WeChat registration, and a text
 * watcher that keeps the login button enabled only for long enough input. When either action is
 * tried without agreement, the action is remembered in nextOperation and replayed after the user
 * confirms PrivacyHintPop. A successful code request opens VerifyInputActivity, and login events
 * delivered over EventBus close the screen.
 */
package com.ixrivo.courtyard.module.my.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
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

/**
 * des：验证码登录
 */
public class VerifyLoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R.id.et_phone)
    EditText etNumber;
    @BindView(R.id.login_btn)
    TextView btnLogin;
    @BindView(R.id.rootView)
    ImageView rootView;
    @BindView(R.id.blur_view)
    View blurView;
    /**
     * Last height difference seen by the layout listener; it starts at 0, so the first nonzero
     * measurement always reaches blur.
     */
    private int oldDiff;
    /**
     * Mirrors whether blurView is shown, so blur only touches the view on a real change.
     */
    private boolean blurred = false;
    @BindView(R.id.user_circle)
    View userCircle;
    /**
     * Starts true, but initView calls choiceUserService once, which flips it to false, so the
     * agreement begins unchecked and userCircle hidden.
     */
    private boolean checkUserService = true;
    @BindView(R.id.tv_user_service)
    TextView tvUserService;

    /**
     * Set just before showPrivacyDialog so its confirm handler knows which action to replay.
     */
    private int nextOperation = 1;  //1-微信登录, 2-手机号登录
    /**
     * Created in regToWx during initView; sendWxAuth dereferences it, so no WeChat request can be
     * sent before initView has run.
     */
    private IWXAPI api;
    /**
     * The number the last code request was sent to.
     */
    private String codePhone;

    /**
     * No intent flags are added, so the caller is expected to be an Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VerifyLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean userEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        listenKeyboardVisible();
        setPrivacyClick();
        UserSp.getBoolean("firstInLogin", true);
        // Must run before any click can reach sendWxAuth or loginAction, since it sets the
        // starting agreement state they test.
        choiceUserService();
        regToWx();

        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the programmatic setText below, so the button
                // state always follows the field.
                judgeBtnEnable();
            }
        });

        // Prefills the last stored number; setText fires the watcher, which updates the button.
        String phoneNumber = UserSp.getString("key_phoneNumber");
        if (StringUtil.isNotEmpty(phoneNumber)) {
            etNumber.setText(phoneNumber);
        }
        //判断btn是否可点击
        judgeBtnEnable();
    }

    /**
     * Only the length is checked, not whether the characters are digits: text one character
     * shorter than PHONENUM_LENGTH leaves the button disabled, while reaching that length, or
     * going past it, enables it.
     */
    private void judgeBtnEnable() {
        String number = etNumber.getText().toString();
        if (StringUtil.isNotEmpty(number) && number.length() >= Constants.PHONENUM_LENGTH){
            //手机号
            btnLogin.setEnabled(true);
        }else {
            btnLogin.setEnabled(false);
        }
    }

    private void listenKeyboardVisible() {
        final View activityRootView = getWindow().getDecorView();
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Reused across layout passes so no Rect is allocated on each callback.
            private final Rect r = new Rect();
            @Override
            public void onGlobalLayout() {
                activityRootView.getWindowVisibleDisplayFrame(r);
                // Root height minus visible frame height: for example, a 1920 px root with a 1100
                // px visible frame gives 820, which is read as keyboard shown; without a keyboard
                // only the system bars differ and the value stays small.
                int heightDiff = activityRootView.getRootView().getHeight() - r.height();
                // a large height difference means the soft keyboard is shown
                boolean isVisible = (heightDiff > 200);
                // Global layout fires often, so blur runs only when the difference actually
                // changes.
                if (heightDiff != oldDiff) {
                    oldDiff = heightDiff;
                    blur(isVisible);
                }
            }
        });
    }

    /**
     * 设置隐私政策点击事件
     */
    private void setPrivacyClick() {
        // The text and the span offsets must change together: 3..13 covers 《智美庭院用户手册》 including
        // its brackets, 14..20 covers 《隐私政策》, and the character at 13 (和) is not a link.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("请确认《智美庭院用户手册》和《隐私政策》");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(VerifyLoginActivity.this, UrlConstant.USER_PROTOCOL_URL, "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ffffff"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(VerifyLoginActivity.this, UrlConstant.PRIVACY_POLICY, "隐私政策");

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ffffff"));
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan1, 3, 13, 0);
        spannableStringBuilder.setSpan(clickableSpan2, 14, 20, 0);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        tvUserService.setMovementMethod(LinkMovementMethod.getInstance());//将TextView设置为可点击
        tvUserService.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_login;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
    }

    /**
     * Seven ids are routed here; the phone field and the agreement text match no case and
     * img_user_service has an empty case, so those clicks do nothing, while taps on the text's
     * links are handled by its spans.
     */
    @OnClick({R.id.tv_verify_login, R.id.user_check_frame, R.id.img_user_service, R.id.tv_user_service, R.id.login_btn, R.id.login_weixin, R.id.et_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_verify_login:
                PasswordLoginActivity.start(this);
                // With both animations set to 0, the switch to the password screen shows no
                // transition; this screen is not finished and stays underneath.
                overridePendingTransition(0, 0);
                break;
            case R.id.login_btn:
                loginAction();
                break;
            case R.id.user_check_frame:
                choiceUserService();
                break;
            case R.id.login_weixin://微信登录
                sendWxAuth();
                break;
            case R.id.img_user_service:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnLoginEvent onLoginEvent) {
        // Finishes only when the event reports a logged-in state; other login events leave the
        // screen open.
        if (onLoginEvent.isLogin()){
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnWxLoginSuccessEvent onWxLoginSuccessEvent) {
        // Any WeChat login success event closes the screen, with no further check.
        finish();
    }

    /**
     * des：毛玻璃背景图的显示和隐藏
     */
    private void blur(boolean isVisible) {
        // The blurred flag turns repeated calls with the same value into no-ops.
        if (isVisible) {
            if (blurred) return;
            blurView.setVisibility(View.VISIBLE);
            blurred = true;
        } else {
            if (!blurred) return;
            blurView.setVisibility(View.GONE);
            blurred = false;
        }
    }

    /**
     * 勾选用户协议
     */
    private void choiceUserService() {
        // Toggles rather than sets, so each call inverts the state; the dialog's confirm relies on
        // the state being unchecked at that moment to turn it on.
        checkUserService = !checkUserService;
        userCircle.setVisibility(checkUserService ? View.VISIBLE : View.GONE);
    }

    /**
     * 注册微信
     */
    private void regToWx() {
        // The third argument asks the SDK to check the app signature; registerApp has to run
        // before sendReq can reach WeChat.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * 发送微信登录验证
     */
    private void sendWxAuth() {
        // Without agreement, it records action 1 and defers to the dialog, whose confirm calls
        // this method again once the box is checked.
        if (!checkUserService) {
            nextOperation = 1;
            showPrivacyDialog();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for permission to read the user's profile, not just a silent
        // login.
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    //点击登录之前的状态判断（是否同意协议等）
    private void showPrivacyDialog() {
        PrivacyHintPop dialog = new PrivacyHintPop(this);
        dialog.setOnItemClickListener(new PrivacyHintPop.onItemClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Checks the agreement before the replay, so the replayed call passes its test
                // instead of reopening the dialog.
                choiceUserService();
                //选择点击的哪个btn
                switch (nextOperation){
                    case 1:
                        sendWxAuth();
                        break;
                    case 2:
                        loginAction();
                        break;
                }
            }

            @Override
            public void onCancel() {
                // Cancel leaves the agreement unchecked and drops the pending action.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void loginAction() {
        String phone = etNumber.getText().toString();
        // Missing input shows only a toast and is tested before the agreement, so an empty field
        // never opens the privacy dialog.
        if (!StringUtil.TextViewHasValue(etNumber)) {
            ToastUtils.show("请输入手机号！");
        } else {
            if (!checkUserService) {
                nextOperation = 2;
                showPrivacyDialog();
                return;
            }
            // Assigned only after both checks pass, so a rejected attempt keeps the previous
            // value.
            codePhone = phone;
            mPresenter.getVerifyCodeRequst(phone);
        }
    }

    @Override
    public void modifyPwdSuccess() {

    }

    @Override
    public void sendChangePasswordVerifySuccess() {

    }

    @Override
    public void getVerifyCodeSuccess() {
        ToastUtils.show("获取验证码成功");
        // The number the code was sent to, even if the field was edited in the meantime.
        VerifyInputActivity.start(this, codePhone, 0);
    }

    /**
     * Left empty; on this screen, closing after login is handled by the OnLoginEvent subscriber
     * instead.
     */
    @Override
    public void loginSuccess() {

    }

}
