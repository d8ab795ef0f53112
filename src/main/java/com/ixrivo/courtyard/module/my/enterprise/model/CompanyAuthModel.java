/*
 * Implements CompanyAuthContract.Model without adding any members or state.
 */
package com.ixrivo.courtyard.module.my.enterprise.model;

import com.ixrivo.courtyard.module.my.enterprise.contract.CompanyAuthContract;

public class CompanyAuthModel implements CompanyAuthContract.Model {


}
