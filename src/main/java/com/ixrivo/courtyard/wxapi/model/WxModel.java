/*
 * Model side of the WeChat contract: write2File accepts a login result and does no work.
 */
package com.ixrivo.courtyard.wxapi.model;

import com.ixrivo.courtyard.module.my.login.bean.LoginResult;
import com.ixrivo.courtyard.wxapi.contract.WxContract;

public class WxModel implements WxContract.Model {


    @Override
    public void write2File(LoginResult result) {
    }
}
