/*
 * Implements InviteCompanyInfoContract.Model without adding any members or state.
 */
package com.ixrivo.courtyard.module.my.enterprise.model;

import com.ixrivo.courtyard.module.my.enterprise.contract.InviteCompanyInfoContract;

public class InviteCompanyInfoModel implements InviteCompanyInfoContract.Model {


}
