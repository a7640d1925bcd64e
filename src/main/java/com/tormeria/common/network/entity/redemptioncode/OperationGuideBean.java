/*
 * Plain holder for one operation guide entry with an id, name, content image address and two int
 * codes, locale and type. Each getter returns exactly what its setter last stored, with no checks
 * or conversion, and all fields start at 0 or null.
 */
package com.tormeria.common.network.entity.redemptioncode;

public class OperationGuideBean {
    private String contentImg; //内容图片地址
    private int id; //操作指南id
    private int locale;
    private String name;  //操作指南名称
    private int type;

    public String getContentImg() {
        return contentImg;
    }

    public int getId() {
        return id;
    }

    public int getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocale(int locale) {
        this.locale = locale;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
