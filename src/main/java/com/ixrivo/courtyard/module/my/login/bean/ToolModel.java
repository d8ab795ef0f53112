/*
 * Describes one tool-menu row: a drawable resource id, a title, an optional second title, an image
 * address string and an unread count, set through four constructors and plain setters.
 */
package com.ixrivo.courtyard.module.my.login.bean;

public class ToolModel {

    private int leftDrawable;
    private String titleStr;
    private String anotherTitleStr;
    private String imagAdd;

    /**
     * No constructor sets this, so it starts at 0 and the row's badge stays hidden until
     * setUnReadCount gives a positive value.
     */
    private int unReadCount;



    public ToolModel(int leftDrawable, String titleStr) {
        this.leftDrawable = leftDrawable;
        this.titleStr = titleStr;
    }
    /**
     * Leaves leftDrawable at 0, so MyToolMenuAdapter passes 0 as the icon id for such a row;
     * anotherTitleStr stays null.
     */
    public ToolModel(String titleStr, String imagAdd) {
        this.titleStr = titleStr;
        this.imagAdd = imagAdd;
    }

    public ToolModel(int leftDrawable, String titleStr, String anotherTitleStr) {
        this.leftDrawable = leftDrawable;
        this.titleStr = titleStr;
        this.anotherTitleStr = anotherTitleStr;
    }

    public ToolModel(int leftDrawable, String titleStr, String anotherTitleStr, String imagAdd) {
        this.leftDrawable = leftDrawable;
        this.titleStr = titleStr;
        this.anotherTitleStr = anotherTitleStr;
        this.imagAdd = imagAdd;
    }

    public int getLeftDrawable() {
        return leftDrawable;
    }

    public void setLeftDrawable(int leftDrawable) {
        this.leftDrawable = leftDrawable;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getAnotherTitleStr() {
        return anotherTitleStr;
    }

    public void setAnotherTitleStr(String anotherTitleStr) {
        this.anotherTitleStr = anotherTitleStr;
    }

    /**
     * These accessors carry an Str suffix that the imagAdd field itself lacks.
     */
    public String getImagAddStr() {
        return imagAdd;
    }

    public void setImagAddStr(String imagAdd) {
        this.imagAdd = imagAdd;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
