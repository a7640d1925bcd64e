package com.tormeria.common.network.entity.user;

/**
 * Price record for one membership option, with six float price fields and display strings for
 * country, currency symbol, member name and gift days. Prices come in three pairs, Cn, En and
 * Local, and each pair has a show value and a plain value, held independently with nothing linking
 * them. Getters return stored values as they are and setters overwrite them without checks. The
 * one field with a non-default start is isExperimentFirst.
 */
public class VipPriceModel {
    private int id;
    private int momberType;
    /**
     * The show fields and their plain counterparts below are separate stores. Setting one never
     * updates the other, so callers that need both must set both.
     */
    private float showAndroidPriceCn;
    private float showAndroidPriceEn;
    private float showAndroidLocalPrice;
    private float androidPriceCn;
    private float androidPriceEn;
    private float androidLocalPrice;
    /**
     * Starts at 1 while every other int starts at 0, so an instance whose value is never set reads
     * as 1.
     */
    private int isExperimentFirst  = 1;//是否是实验组
    private String countryCode;  //国别码
    private String currencySymbol;  //显示货币符号
    private String membersName;
    private String giftDayStr;

    public float getAndroidLocalPrice() {
        return androidLocalPrice;
    }

    public float getAndroidPriceCn() {
        return androidPriceCn;
    }

    public float getAndroidPriceEn() {
        return androidPriceEn;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getGiftDayStr() {
        return giftDayStr;
    }

    public int getId() {
        return id;
    }

    public int getIsExperimentFirst() {
        return isExperimentFirst;
    }

    public String getMembersName() {
        return membersName;
    }

    public int getMomberType() {
        return momberType;
    }

    public float getShowAndroidLocalPrice() {
        return showAndroidLocalPrice;
    }

    public float getShowAndroidPriceCn() {
        return showAndroidPriceCn;
    }

    public float getShowAndroidPriceEn() {
        return showAndroidPriceEn;
    }

    public void setAndroidLocalPrice(float androidLocalPrice) {
        this.androidLocalPrice = androidLocalPrice;
    }

    public void setAndroidPriceCn(float androidPriceCn) {
        this.androidPriceCn = androidPriceCn;
    }

    public void setAndroidPriceEn(float androidPriceEn) {
        this.androidPriceEn = androidPriceEn;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setGiftDayStr(String giftDayStr) {
        this.giftDayStr = giftDayStr;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Replaces the initial 1. Passing 0 is the only way to clear it, since no other method touches
     * this field.
     */
    public void setIsExperimentFirst(int isExperimentFirst) {
        this.isExperimentFirst = isExperimentFirst;
    }

    public void setMembersName(String membersName) {
        this.membersName = membersName;
    }

    public void setMomberType(int momberType) {
        this.momberType = momberType;
    }

    public void setShowAndroidLocalPrice(float showAndroidLocalPrice) {
        this.showAndroidLocalPrice = showAndroidLocalPrice;
    }

    public void setShowAndroidPriceCn(float showAndroidPriceCn) {
        this.showAndroidPriceCn = showAndroidPriceCn;
    }

    public void setShowAndroidPriceEn(float showAndroidPriceEn) {
        this.showAndroidPriceEn = showAndroidPriceEn;
    }
}
