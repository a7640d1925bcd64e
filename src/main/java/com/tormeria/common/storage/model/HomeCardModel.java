/*
 * Pairs a home-screen card type, one of the constants 0 to 16, with its current position. The type
 * is fixed at construction while the position can change later, so cards can be reordered without
 * being recreated.
 */
package com.tormeria.common.storage.model;

import androidx.annotation.Keep;

@Keep
public class HomeCardModel {
    public static final int TYPE_SPORT_RECORD = 0;
    public static final int TYPE_SLEEP = 1;
    public static final int TYPE_HEART = 2;
    public static final int TYPE_WEIGHT = 3;
    public static final int TYPE_BLOOD_PRESSURE = 4;
    public static final int TYPE_BLOOD_OXYGEN = 5;
    public static final int TYPE_BLOOD_SUGAR = 6;
    public static final int TYPE_PRESSURE = 7;
    public static final int TYPE_TEMPERATURE = 8;
    public static final int TYPE_BREATH = 9;
    public static final int TYPE_IMMUNITY = 10;
    public static final int TYPE_MET = 11;
    public static final int TYPE_MENSTRUAL = 12;
    public static final int TYPE_ANNUAL_REPORT = 13;
    public static final int TYPE_ACTIVE_RAINBOW = 14;
    public static final int TYPE_AD = 15;
    public static final int TYPE_SLEEP_APNEA = 16;

    private final int type;
    private int position;

    /**
     * The type is not checked against the constants, so any int is accepted.
     */
    public HomeCardModel(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
