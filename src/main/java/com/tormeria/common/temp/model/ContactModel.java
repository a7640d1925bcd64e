package com.tormeria.common.temp.model;

import java.io.Serializable;

/**
 * One phone-book contact sent to the device: name, number and whether it is an SOS contact. Read
 * from the device model's contact JSON by Gson.
 */
public class ContactModel implements Serializable {

    private String name;
    private String phone;
    private boolean sos;

    public ContactModel(String name, String phone, boolean sos) {
        this.name = name;
        this.phone = phone;
        this.sos = sos;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean getSos() {
        return sos;
    }

    @Override
    public String toString() {
        return "ContactModel{name='" + name + "', phone='" + phone + "', sos=" + sos + '}';
    }
}
