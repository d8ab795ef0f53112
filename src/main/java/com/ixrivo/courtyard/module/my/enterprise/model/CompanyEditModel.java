/*
 * Implements CompanyEditContract.Model without adding any members or state.
 */
package com.ixrivo.courtyard.module.my.enterprise.model;

import com.ixrivo.courtyard.module.my.enterprise.contract.CompanyEditContract;

public class CompanyEditModel implements CompanyEditContract.Model {


}
