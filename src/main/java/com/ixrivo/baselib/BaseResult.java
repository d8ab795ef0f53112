package com.ixrivo.baselib;

import java.io.Serializable;

/**
 * 接口返回的公共外壳 {resultCode, resultMsg, data}，data 由子类声明。
 * Serializable, so subclasses written to disk (e.g. LoginResult) keep code and message.
 */
public class BaseResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 1 表示成功
     */
    private int resultCode;
    private String resultMsg;

    public BaseResult() {
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
