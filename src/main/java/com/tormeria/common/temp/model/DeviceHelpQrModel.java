package com.tormeria.common.temp.model;

/**
 * 帮助/课程二维码：业务类型与标签，用来查询二维码内容
 */
public class DeviceHelpQrModel {

    private String type;
    private String tag;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
