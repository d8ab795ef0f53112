/*
 * Maps the home configuration response; each DataBean pairs a system tag with a list left unparsed
 * as a plain Object.
 */
package com.ixrivo.hmmylib.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

/**
 * 首页配置数据（启动页广告等）
 */
public class AppHomeResult extends BaseResult {

  private List<DataBean> data;

  public List<DataBean> getData() {
    return data;
  }

  public static class DataBean {

    /**
     * 系统标识，如 "wisdom_yard"
     */
    private String jsonData;
    /**
     * 原样保留，调用方再按 HomeAdBean 列表解析
     */
    private Object list;

    public String getJsonData() {
      return jsonData;
    }

    public Object getList() {
      return list;
    }
  }
}
