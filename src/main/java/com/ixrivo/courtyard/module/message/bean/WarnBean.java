/*
 * Holds one warning entry as WarnMessageAdapter reads it. The alarm flag picks the styling, label
 * and time shown. imgName names the parameter, alarmValue and unite build the value text, and
 * imgValue carries the SVG icon content. imgKey is stored but not read by that adapter.
 */
package com.ixrivo.courtyard.module.message.bean;

public class WarnBean {

    /**
     * alarm       是否告警中
     * startTime   开始时间
     * resumeTime  告警结束时间
     * imgValue    svg 图标
     */

    private boolean alarm;
    private String imgKey;
    private String startTime;
    private String resumeTime;
    private String imgName;
    private String imgValue;
    /**
     * Kept as a String and joined into the row text as it is, so any number formatting must
     * already be done.
     */
    private String alarmValue;

    /**
     * Unit suffix added after alarmValue. WarnMessageAdapter passes it through
     * StringUtil.nullToString before joining it.
     */
    private String unite;

    public String getUnite() {
        return unite;
    }

    public void setUnite(String unite) {
        this.unite = unite;
    }

    public String getAlarmValue() {
        return alarmValue;
    }

    public void setAlarmValue(String alarmValue) {
        this.alarmValue = alarmValue;
    }

    /**
     * True selects the startTime, red and "告警中" styling; false selects the resumeTime, gray and
     * "已恢复" styling.
     */
    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public String getImgKey() {
        return imgKey;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getResumeTime() {
        return resumeTime;
    }

    public void setResumeTime(String resumeTime) {
        this.resumeTime = resumeTime;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImgValue() {
        return imgValue;
    }

    public void setImgValue(String imgValue) {
        this.imgValue = imgValue;
    }

}
