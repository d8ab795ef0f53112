/*
 * Wraps one ParamPageBean, set once in the constructor and exposed by no accessor.
 */
package com.ixrivo.courtyard.module.my.enterprise.model;

public class PageParamBean {




    private ParamPageBean pageBean;

    public PageParamBean(ParamPageBean pageBean) {
        this.pageBean = pageBean;
    }
}
