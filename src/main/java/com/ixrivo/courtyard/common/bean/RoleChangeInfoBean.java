/*
 * Pairs a role type string with a CompanyResult of company role data, both set in the constructor
 * and both replaceable through setters. Because the object is mutable, any holder of the same
 * instance sees later changes.
 */
package com.ixrivo.courtyard.common.bean;

import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyResult;

/**
 * RoleChangeInfoBean
 */

public class RoleChangeInfoBean {
    private String roleType;
    private CompanyResult companyRoleData;

    public RoleChangeInfoBean(String roleType, CompanyResult companyRoleData) {
        this.roleType = roleType;
        this.companyRoleData = companyRoleData;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public CompanyResult getCompanyRoleData() {
        return companyRoleData;
    }

    public void setCompanyRoleData(CompanyResult companyRoleData) {
        this.companyRoleData = companyRoleData;
    }
}
