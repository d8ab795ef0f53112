/*
 * Stores one garden object's fields, such as its name, icon, run time, status, counts and
 * positions, behind plain getters and setters. Its only logic is getItemType, which turns the
 * ifOpen flag into TYPE_OPEN or TYPE_CLOSE. MessageAdapter uses that value to choose between the
 * expanded and the closed card layout for each item. Because ifOpen starts as false, every new
 * instance counts as closed until setOpen(true) is called.
 */
package com.ixrivo.courtyard.module.message.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * ClassName:GardenResult<br>
 */
public class GardenResult implements MultiItemEntity {

    /**
     * Returned by getItemType when ifOpen is true, and mapped to the item_message layout in
     * MessageAdapter. It must stay different from TYPE_CLOSE.
     */
    public static final int TYPE_OPEN = 1;

    /**
     * Returned by getItemType when ifOpen is false, and mapped to the item_message_close layout in
     * MessageAdapter.
     */
    public static final int TYPE_CLOSE = 2;

    /**
     * owner : 账号id
     * downTime : 下行频率
     * status : 在线状态
     * count    告警信息数
     * controlCount    控制列表
     * warnPendingCount  预警待处理数
     * parametersCount   参数个数
     */

    private String object_id;
    private String object_name;
    private int owner;
    private int owner_type;
    /**
     * Passed to PicLoader as the source of the circular row icon in both card types.
     */
    private String view_img;
    /**
     * Shown only on open cards, in the tv_time view.
     */
    private String run_time;
    private String create_time;
    private int objectType;
    private int status;
    /**
     * Fills the %s in the open card's alert text, so 0 shows as zero warnings rather than hiding
     * the line.
     */
    private int count;
    private int parametersCount;
    private String garden_type;
    private String down_time;
    private String parent;
    private String remark;
    private String gisPosition;
    private String mapPosition;
    private int controlCount;
    private int warnPendingCount;
    /**
     * Decides the card type through getItemType. Its accessors are named getOpen and setOpen, not
     * after the field.
     */
    private boolean ifOpen;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRun_time() {
        return run_time;
    }

    public void setRun_time(String run_time) {
        this.run_time = run_time;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getOwner_type() {
        return owner_type;
    }

    public void setOwner_type(int owner_type) {
        this.owner_type = owner_type;
    }

    public String getView_img() {
        return view_img;
    }

    public void setView_img(String view_img) {
        this.view_img = view_img;
    }

    public int getParametersCount() {
        return parametersCount;
    }

    public void setParametersCount(int parametersCount) {
        this.parametersCount = parametersCount;
    }

    public int getWarnPendingCount() {
        return warnPendingCount;
    }

    public void setWarnPendingCount(int warnPendingCount) {
        this.warnPendingCount = warnPendingCount;
    }

    public int getControlCount() {
        return controlCount;
    }

    public void setControlCount(int controlCount) {
        this.controlCount = controlCount;
    }

    /**
     * Reads the same flag that getItemType uses, so a true result here means the item renders as
     * TYPE_OPEN.
     */
    public boolean getOpen() {
        return ifOpen;
    }

    /**
     * Switches the item's card type on its next bind; the list row only changes when the adapter
     * rebinds that position.
     */
    public void setOpen(boolean open) {
        ifOpen = open;
    }

    public String getGisPosition() {
        return gisPosition;
    }

    public void setGisPosition(String gisPosition) {
        this.gisPosition = gisPosition;
    }

    public String getMapPosition() {
        return mapPosition;
    }

    public void setMapPosition(String mapPosition) {
        this.mapPosition = mapPosition;
    }

    public String getObject_name() {
        return object_name;
    }

    public void setObject_name(String object_name) {
        this.object_name = object_name;
    }

    public String getGarden_type() {
        return garden_type;
    }

    public void setGarden_type(String garden_type) {
        this.garden_type = garden_type;
    }

    public String getDown_time() {
        return down_time;
    }

    public void setDown_time(String down_time) {
        this.down_time = down_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    @Override
    public int getItemType() {
        // For example, after setOpen(true) this returns 1 (TYPE_OPEN); with the default false it
        // returns 2 (TYPE_CLOSE).
        return ifOpen ? TYPE_OPEN : TYPE_CLOSE;
    }
}
