package com.tormeria.common.temp.model;

import java.io.Serializable;

/**
 * 手表联系人（DeviceSettingModel.contactJson 中的一项）
 */
public class ContactModel implements Serializable {

    private String name;
    private String phone;
    /** 是否为紧急联系人 */
    private boolean sos;

    public ContactModel() {
    }

    public ContactModel(String name, String phone, boolean sos) {
        this.name = name;
        this.phone = phone;
        this.sos = sos;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean getSos() {
        return sos;
    }

    public void setSos(boolean sos) {
        this.sos = sos;
    }
}
