/*
 * Wraps a login response: BaseResult supplies the common part and data holds a DataBean with the
 * member and token values; DataBean and MemberBean are both Serializable, as Java serialization of
 * a set data field requires.
 */
package com.ixrivo.courtyard.module.my.login.bean;

import com.ixrivo.baselib.BaseResult;

import java.io.Serializable;

public class LoginResult extends BaseResult implements Serializable {

    /**
     * Null until setData is called, so a caller chaining getData().getToken() must check it first.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private MemberBean member;
        private String weChatTempCode;
        /**
         * An int whose unit is not stated here; it reads 0 when never set.
         */
        private int tokenOutTime;
        private String wyToken;

        private String token;

        public MemberBean getMember() {
            return member;
        }

        public void setMember(MemberBean member) {
            this.member = member;
        }

        public String getWeChatTempCode() {
            return weChatTempCode;
        }

        public void setWeChatTempCode(String weChatTempCode) {
            this.weChatTempCode = weChatTempCode;
        }

        public int getTokenOutTime() {
            return tokenOutTime;
        }

        public void setTokenOutTime(int tokenOutTime) {
            this.tokenOutTime = tokenOutTime;
        }

        public String getWyToken() {
            return wyToken;
        }

        public void setWyToken(String wyToken) {
            this.wyToken = wyToken;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
