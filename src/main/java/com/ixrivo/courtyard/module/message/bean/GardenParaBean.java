/*
 * Holds one object_id, set through the constructor or the setter and read back with the getter.
 */
package com.ixrivo.courtyard.module.message.bean;

/**
 * ClassName:GardenParaBean<br>
 */
public class GardenParaBean {

    private String object_id;

    public GardenParaBean(String objectId) {
        this.object_id = objectId;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }
}
