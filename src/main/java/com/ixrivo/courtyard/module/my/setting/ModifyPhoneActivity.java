/*
 * Changes the signed-in user's phone number, which needs a verification code for the current
 * number in UserInfo and one for the new number typed in. Each code button checks its number,
 * disables itself, asks ModifyPhonePresenter to send a code and starts its own countdown held in
 * oldDisposable or newDisposable. The matching fail callback cancels that countdown and restores
 * the button. The modify button checks both numbers and codes, remembers the new number and sends
 * all four values; on success the number is saved to UserSp and UserInfo, RESULT_OK is set, and
 * the screen closes after a delay.
 */
package com.ixrivo.courtyard.module.my.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.ixrivo.courtyard.module.my.setting.contract.ModifyPhoneContract;
import com.ixrivo.courtyard.module.my.setting.presenter.ModifyPhonePresenter;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.network.RxUtil;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ModifyPhoneActivity extends BaseMvpActivity<ModifyPhonePresenter> implements ModifyPhoneContract.View {
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.et_password)
    EditText etPhoneNumber;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.tv_verify_code)
    TextView btnGetCode;
    @BindView(R.id.et_old_number)
    EditText etOldNumber;
    @BindView(R.id.tv_old_fetch_code)
    TextView btnOldGetCode;
    @BindView(R.id.et_old_verify)
    EditText etOldVerify;
    private ModifyPhonePresenter modifyPhonePresenter;
    /**
     * Each countdown has its own handle, so a failure for one number cancels only that button's
     * timer.
     */
    private Disposable oldDisposable;
    private Disposable newDisposable;
    /**
     * The number of the last change request sent; modifyPhoneSuccess stores it.
     */
    private String newPhone;

    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        tvHeadTitle.setText("更换手机号");
        // The presenter is created and attached here rather than in the empty initPresenter, so it
        // is ready before any click reaches it.
        modifyPhonePresenter = new ModifyPhonePresenter();
        modifyPhonePresenter.attachView(this);
        etOldNumber.setText(StringUtil.getFormatPhoneNumber(UserInfo.get().getTel()));
        // The current number is only displayed, formatted and locked; every request reads the raw
        // value from UserInfo, not this field.
        etOldNumber.setEnabled(false);
    }

    @Override
    public void getOldVerifySuccess() {
        hideLoading();
        ToastUtils.show("获取验证码成功");
        etOldVerify.requestFocus();
    }

    @Override
    public void getOldVerifyFail(String message) {
        hideLoading();
        ToastUtils.show(message);
        // Disposal skips doOnComplete, so the button's enabled state and label are restored here
        // by hand.
        if (oldDisposable != null) {
            oldDisposable.dispose();
        }
        btnOldGetCode.setEnabled(true);
        btnOldGetCode.setText("获取验证码");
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
        if (newDisposable != null) {
            newDisposable.dispose();
        }
        btnGetCode.setEnabled(true);
        btnGetCode.setText("获取验证码");
    }

    @Override
    public void modifyPhoneSuccess() {
        ToastUtils.showCustomSuccess("修改成功");
        // Persists the number to UserSp and updates the in-memory UserInfo, so fetchOldPhoneVerify
        // and later reads of UserInfo get the new value; setResult passes RESULT_OK back to the
        // caller.
        UserSp.putString("key_phoneNumber", newPhone);
        UserInfo.get().setTel(newPhone);
        setResult(Activity.RESULT_OK);
        ToastUtils.showCustomSuccess("修改成功");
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
    public void modifyPhoneFail(String message) {
        ToastUtils.show(message);
    }


    @OnClick({R.id.img_back, R.id.tv_verify_code, R.id.btn_modify, R.id.tv_old_fetch_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_old_fetch_code:
                fetchOldPhoneVerify();
                break;
            case R.id.tv_verify_code:
                fetchNewPhoneVerify();
                break;
            case R.id.btn_modify:
                modifyPhone();
                break;
        }

    }

    private void modifyPhone() {
        String oldPhone = UserInfo.get().getTel();
        // This local shadows the newPhone field, and the field is assigned only after every check
        // passes.
        String newPhone = etPhoneNumber.getText().toString().trim();
        String oldVerifyCode = etOldVerify.getText().toString().trim();
        String verifyCode = etVerify.getText().toString().trim();
        // oldPhone comes from UserInfo rather than user input, so an empty value here means no
        // number is stored.
        if (StringUtil.isEmpty(oldPhone) || StringUtil.isEmpty(newPhone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        // Both numbers must have exactly Constants.PHONENUM_LENGTH characters after trimming.
        if (oldPhone.length() != Constants.PHONENUM_LENGTH || newPhone.length() != Constants.PHONENUM_LENGTH) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        if (StringUtil.isEmpty(oldVerifyCode) || StringUtil.isEmpty(verifyCode)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        // Stored so modifyPhoneSuccess saves the number that was actually submitted, even if the
        // field is edited while the request is pending.
        this.newPhone = newPhone;
        modifyPhonePresenter.modifyPhoneNum(oldPhone, oldVerifyCode, newPhone, verifyCode);
    }

    private void fetchOldPhoneVerify() {
        // Checks the stored number with the same rules modifyPhone applies, before asking for a
        // code.
        String phoneNumber = UserInfo.get().getTel();
        if (StringUtil.isEmpty(phoneNumber)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (phoneNumber.length() != Constants.PHONENUM_LENGTH) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        // Disabled before the request so repeated taps cannot trigger several sends.
        btnOldGetCode.setEnabled(false);
        modifyPhonePresenter.sendOldVerifyCode(phoneNumber);
        // 60-second countdown shown on the button until a new code may be requested
        oldDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(occurs -> {
                    // occurs runs from 0 to 60, so the label counts 60 down to 0 before
                    // doOnComplete restores it.
                    btnOldGetCode.setText("" + (60 - occurs));
                })
                .doOnComplete(() -> {
                    btnOldGetCode.setEnabled(true);
                    btnOldGetCode.setText("获取验证码");
                })
                .as(bindAutoDispose())
                .subscribe();
    }

    private void fetchNewPhoneVerify() {
        // The new number is trimmed, so surrounding spaces neither fail the length check nor get
        // sent.
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        if (StringUtil.isEmpty(phoneNumber)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (phoneNumber.length() != Constants.PHONENUM_LENGTH) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        btnGetCode.setEnabled(false);
        modifyPhonePresenter.sendVerifyCode(phoneNumber);
        // Same 61-emission countdown as for the old number, but stored in newDisposable so
        // getVerifyFail can cancel it.
        newDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(occurs -> {
                    btnGetCode.setText("" + (60 - occurs));
                })
                .doOnComplete(() -> {
                    // Reached only when every tick finishes; a disposed countdown leaves the
                    // button to getVerifyFail.
                    btnGetCode.setEnabled(true);
                    btnGetCode.setText("获取验证码");
                })
                .as(bindAutoDispose())
                .subscribe();
    }
}
