package com.ixrivo.hmmylib.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * description: 预警监测参数图标(svg)，按 imgKey 唯一缓存在本地数据库 svg.db
 */
@Entity
public class IconBean {

    @Id(autoincrement = true)
    private Long id;

    /**
     * 监测参数的标识
     */
    @Index(unique = true)
    private String imgKey;

    /**
     * svg 文本
     */
    private String imgValue;

    @Generated(hash = 1745389254)
    public IconBean(Long id, String imgKey, String imgValue) {
        this.id = id;
        this.imgKey = imgKey;
        this.imgValue = imgValue;
    }

    @Generated(hash = 1413217931)
    public IconBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImgKey() {
        return this.imgKey;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }

    public String getImgValue() {
        return this.imgValue;
    }

    public void setImgValue(String imgValue) {
        this.imgValue = imgValue;
    }
}
