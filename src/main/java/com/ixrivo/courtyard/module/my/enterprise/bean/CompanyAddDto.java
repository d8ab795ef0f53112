/*
 * Wraps one CompanyBaseInfo under the property name companyInfoDto, the same name CompanyAuthDto
 * uses for a different type.
 */
package com.ixrivo.courtyard.module.my.enterprise.bean;

public class CompanyAddDto {
    private CompanyBaseInfo companyInfoDto;

    public CompanyBaseInfo getCompanyInfoDto() {
        return companyInfoDto;
    }

    public void setCompanyInfoDto(CompanyBaseInfo companyInfoDto) {
        this.companyInfoDto = companyInfoDto;
    }
}
