/*
 * Model for the phone-change contract with no state; its single updateUserInfo override does
 * nothing.
 */
package com.ixrivo.courtyard.module.my.setting.model;

import com.ixrivo.courtyard.module.my.setting.contract.ModifyPhoneContract;

public class ModifyPhoneModel implements ModifyPhoneContract.Model {


    public ModifyPhoneModel() {
    }

    @Override
    public void updateUserInfo() {
    }
}
