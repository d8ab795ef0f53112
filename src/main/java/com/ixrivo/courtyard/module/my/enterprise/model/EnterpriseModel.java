/*
 * Implements EnterpriseContract.Model without adding any members or state.
 */
package com.ixrivo.courtyard.module.my.enterprise.model;

import com.ixrivo.courtyard.module.my.enterprise.contract.EnterpriseContract;

public class EnterpriseModel implements EnterpriseContract.Model {


}
