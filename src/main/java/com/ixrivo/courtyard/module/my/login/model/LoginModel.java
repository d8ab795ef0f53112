/*
 * Builds string-keyed request maps for password login, verify-code sending and verify-code login,
 * and passes each to the user API from HttpUtil, returning its Observable for the caller to
 * subscribe to.
 */
package com.ixrivo.courtyard.module.my.login.model;

import com.ixrivo.baselib.util.Md5Utils;
import com.ixrivo.courtyard.base.BaseModel;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.my.login.bean.LoginResult;
import com.ixrivo.courtyard.module.my.login.contract.LoginContract;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.Constants;

import io.reactivex.Observable;

import java.util.HashMap;

public class LoginModel extends BaseModel implements LoginContract.Model {

    @Override
    public Observable<LoginResult> login(String phoneNumber, String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phoneNumber);
        // The password is sent as its MD5 digest; the presenter's modifyPassword hashes the new
        // password the same way.
        map.put("password", Md5Utils.getStringMD5(password));
        map.put("deviceId", Constants.USER_DEVICE_ID);//设备唯一Id
        map.put("deviceType", "Android");
        return HttpUtil.userApi().login(map);
    }

    @Override
    public Observable<BaseHintResult> getVerifyCode(String phoneNumber) {
        // Capacity 1 fits the single phone entry.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("phone", phoneNumber);
        return HttpUtil.userApi().getVerifyCode(map);
    }

    @Override
    public Observable<LoginResult> loginByVerifyCode(String phoneNumber, String verifyCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phoneNumber);
        // Unlike the password login, the verify code is sent as entered, with no hashing.
        map.put("verifyCode", verifyCode);
        map.put("deviceId", Constants.USER_DEVICE_ID);
        map.put("deviceType", "Android");
        return HttpUtil.userApi().loginByPhoneVerifyCode(map);
    }
}
