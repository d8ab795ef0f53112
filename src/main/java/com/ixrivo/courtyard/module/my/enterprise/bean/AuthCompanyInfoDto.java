/*
 * Wraps one AuthCompanyInfo under the name dto; there is no no-argument constructor, so callers
 * must pass one.
 */
package com.ixrivo.courtyard.module.my.enterprise.bean;

public class AuthCompanyInfoDto {
    private AuthCompanyInfo dto;

    public AuthCompanyInfoDto(AuthCompanyInfo dto) {
        this.dto = dto;
    }

    public AuthCompanyInfo getDto() {
        return dto;
    }

    public void setDto(AuthCompanyInfo dto) {
        this.dto = dto;
    }
}
