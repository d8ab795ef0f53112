/*
 * Holds one network-equipment record from the equipment list response. NetworkEquipListResult
 * carries a list of these, and NetworkEquipListAdapter reads code, createMan, create_time and
 * net_system_name to fill each row. Each field has a plain getter and setter with no checks or
 * conversion, so values pass through exactly as stored.
 */
package com.ixrivo.courtyard.module.my.networkequipment.bean;

public class NetworkEquipBean {

    private int owner;
    private String password;
    /**
     * Shown as the equipment number in each list row.
     */
    private String code;
    /**
     * Typed as Object, so the getter returns whatever value was stored here unchanged, and a
     * caller must check its runtime type before casting.
     */
    private Object net_system_id;
    private Object requ_status;
    /**
     * Times are kept as strings, and create_time is shown in the list row as it arrives, with no
     * parsing or formatting.
     */
    private String update_time;
    private String createMan;
    private String create_time;
    private Object owner_type;
    private Object object_id;
    private Object status;
    private String net_system_name;
    /**
     * The int fields default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int net_system_model_id;
    private int modelStatus;
    private int createId;

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getNet_system_id() {
        return net_system_id;
    }

    public void setNet_system_id(Object net_system_id) {
        this.net_system_id = net_system_id;
    }

    public Object getRequ_status() {
        return requ_status;
    }

    public void setRequ_status(Object requ_status) {
        this.requ_status = requ_status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getCreateMan() {
        return createMan;
    }

    public void setCreateMan(String createMan) {
        this.createMan = createMan;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public Object getOwner_type() {
        return owner_type;
    }

    public void setOwner_type(Object owner_type) {
        this.owner_type = owner_type;
    }

    public Object getObject_id() {
        return object_id;
    }

    public void setObject_id(Object object_id) {
        this.object_id = object_id;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public String getNet_system_name() {
        return net_system_name;
    }

    public void setNet_system_name(String net_system_name) {
        this.net_system_name = net_system_name;
    }

    public int getNet_system_model_id() {
        return net_system_model_id;
    }

    public void setNet_system_model_id(int net_system_model_id) {
        this.net_system_model_id = net_system_model_id;
    }

    public int getModelStatus() {
        return modelStatus;
    }

    public void setModelStatus(int modelStatus) {
        this.modelStatus = modelStatus;
    }

    public int getCreateId() {
        return createId;
    }

    public void setCreateId(int createId) {
        this.createId = createId;
    }
}
