/*
 * Carries one style option for a styled watch face: a colour string, an int font colour, a
 * background image URL, a source type and a selection flag, all stored and returned without any
 * logic.
 */
package com.tormeria.common.network.entity.device;

import java.io.Serializable;

/**
 * 风格化表盘风格和一些配置，主要用于刷新表盘界面
 */
public class DialStyleModel implements Serializable {
    private String color; // 颜色：值忽略单位
    /**
     * Kept as an int, so a hexadecimal colour must already be converted to a number before setFont
     * is called.
     */
    private int font; // 字体颜色（16进制颜色）
    private int id; // id
    private String imgUrl; // 背景图
    private boolean isSelect; // 是否选中
    private int sourceType;

    public String getColor() {
        return color;
    }

    public int getFont() {
        return font;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getSourceType() {
        return sourceType;
    }

    /**
     * The boolean field is named isSelect, so its accessors are isSelect() and setSelect rather
     * than getIsSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
