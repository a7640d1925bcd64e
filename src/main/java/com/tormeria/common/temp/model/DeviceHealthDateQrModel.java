package com.tormeria.common.temp.model;

/**
 * 健康数据分享二维码（血压、血糖日志等）：类型与分享者 uid
 */
public class DeviceHealthDateQrModel {

    private String type;
    private int uid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
