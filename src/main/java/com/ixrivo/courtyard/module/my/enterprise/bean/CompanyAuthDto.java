/*
 * Wraps one CompanyInfoDto under companyInfoDto; no constructor takes it, so it stays null until
 * set.
 */
package com.ixrivo.courtyard.module.my.enterprise.bean;

public class CompanyAuthDto {
    private CompanyInfoDto companyInfoDto;

    public CompanyInfoDto getCompanyInfoDto() {
        return companyInfoDto;
    }

    public void setCompanyInfoDto(CompanyInfoDto companyInfoDto) {
        this.companyInfoDto = companyInfoDto;
    }
}
