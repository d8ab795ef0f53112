/*
 * Empty model for the password-change contract; it holds no state and declares no operations.
 */
package com.ixrivo.courtyard.module.my.setting.model;

import com.ixrivo.courtyard.module.my.setting.contract.ModifyPasswordContract;

public class ModifyPasswordModel implements ModifyPasswordContract.Model {

    public ModifyPasswordModel() {
    }

}
