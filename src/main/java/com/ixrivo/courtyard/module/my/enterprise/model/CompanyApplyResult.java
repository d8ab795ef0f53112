/*
 * Response for one page of company invitations or applications. It extends BaseResult with a data
 * part holding the company photo, name, member count and member list.
 */
package com.ixrivo.courtyard.module.my.enterprise.model;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

/**
 * 企业邀请/申请成员一页（queryCompanyAllApply）：企业头像、名称、人数和成员列表
 */
public class CompanyApplyResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String photoUrl;
        private String companyName;
        /**
         * The count arrives from the server on its own and is not taken from the list size. data
         * or dtoList may be null if the response leaves them out.
         */
        private int count;
        private List<CompanyApplyBean> dtoList;

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getCompanyName() {
            return companyName;
        }

        public int getCount() {
            return count;
        }

        public List<CompanyApplyBean> getDtoList() {
            return dtoList;
        }
    }
}
