package com.ixrivo.courtyard.common.event;

import android.graphics.Bitmap;

/**
 * 网页 wxShare 传来的分享内容 {url, title, description}
 */
public class WebShareBean {
    private String url;
    private String title;
    private String description;
    /**
     * Not part of the JSON; null unless set in code, then ShareUtil2 uses the app logo.
     */
    private transient Bitmap bitmap;

    public WebShareBean() {
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
