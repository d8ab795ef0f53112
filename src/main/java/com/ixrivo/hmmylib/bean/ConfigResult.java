/*
 * Nested list: data.get(i) holds the ConfigBean entries for the i-th requested code.
 */
package com.ixrivo.hmmylib.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

/**
 * 按 code 查询的配置，每个 code 一组，顺序与请求一致
 */
public class ConfigResult extends BaseResult {

  private List<List<ConfigBean>> data;

  public List<List<ConfigBean>> getData() {
    return data;
  }
}
