/*
 * Implements StaffNotesSettingContract.Model without adding any members or state.
 */
package com.ixrivo.courtyard.module.my.enterprise.model;

import com.ixrivo.courtyard.module.my.enterprise.contract.StaffNotesSettingContract;

public class StaffNotesSettingModel implements StaffNotesSettingContract.Model {


}
