/*
 * Settings model that adds nothing to BaseModel; the constructor and body are empty.
 */
package com.ixrivo.courtyard.module.my.setting.model;

import com.ixrivo.courtyard.base.BaseModel;
import com.ixrivo.courtyard.module.my.setting.contract.SettingContract;

public class SettingModel extends BaseModel implements SettingContract.Model {

         public SettingModel() {
         }
     }
