/*
 * Carries a MemberBean as data, exposed through a getter only.
 */
package com.ixrivo.courtyard.module.my.login.bean;

import com.ixrivo.baselib.BaseResult;

public class RefreshResult extends BaseResult {

    private MemberBean data;

    public MemberBean getData() {
        return data;
    }

}
