/*
 * One alarm record with getters only and no setters or constructor arguments, so its fields can
 * only be filled by something that maps the response onto these exact field names.
 */
package com.ixrivo.courtyard.module.message.bean;

/**
 * 园林告警记录一条（selectGardenWarningMessage 的 data 元素），字段名与接口一致。
 */
public class GardenAlarmBean {
    /**
     * 监测参数的标识，用来匹配本地图标（IconBean 的 key）
     */
    private String base_parameter;
    private String parameter_name;
    private String startTime;
    /**
     * 告警恢复时间
     */
    private String resumTime;
    private boolean alarm;
    /**
     * The alarm value is kept as text, not a number, and both times stay as unparsed strings.
     */
    private String alarmValue;

    public String getBase_parameter() {
        return base_parameter;
    }

    public String getParameter_name() {
        return parameter_name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getResumTime() {
        return resumTime;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public String getAlarmValue() {
        return alarmValue;
    }
}
