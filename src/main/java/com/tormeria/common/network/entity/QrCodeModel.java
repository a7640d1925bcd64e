/*
 * Plain data holder pairing a user's identity (uid, nickname and avatar) with a QR code string, a
 * timestamp and activity totals for calories, distance and steps. It holds no logic beyond getters
 * and setters, so each value reads back exactly as last set, with 0 or null before any set.
 */
package com.tormeria.common.network.entity;

public class QrCodeModel {

    private String avatar;

    private String nickname;

    private String qrcode;

    private long timestamp;

    private int totalCalories;

    /**
     * Distance is the only fractional total; calories and steps are whole numbers.
     */
    private float totalDistance;

    private int totalSteps;

    private int uid;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getQrcode() {
        return qrcode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTotalCalories() {
        return totalCalories;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalCalories(int totalCalories) {
        this.totalCalories = totalCalories;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
