/*
 * Records one order as shown to its owner: time, pay type, currency code and symbol, method code,
 * prices, type, IDs, name, status, order number, screen info, major version and product IDs.
 * Getters and setters pass values through with no checks or conversions. price and virtualPrice
 * are primitive doubles that read 0.0 when unset, while androidOrderPrice is a boxed Double that
 * stays null.
 */
package com.tormeria.common.network.entity.other;

import java.util.List;

public class MyOrderModel {

    private long orderTime;
    private String orderPayType;
    private String currencySymbol;
    private String methodCode;
    /**
     * A double holds binary fractions, so a price like 19.99 is stored approximately and sums can
     * drift slightly.
     */
    private double price;
    /**
     * Because it is a Double it can be null, and assigning getAndroidOrderPrice() to a double
     * unboxes it and throws NullPointerException when no price was set.
     */
    private Double androidOrderPrice;
    private int orderType;
    private long orderId;
    private int dialId;//定制表盘ID
    private int screenId;//常规表盘ID
    private String orderName;//名称
    private String orderStatus;//订单状态
    private String orderNo;
    /**
     * virtualPrice is separate from price, and setting one does not update the other.
     */
    private double virtualPrice;
    private String screenInfo;
    private String majorVersion;
    private String currencyCode;
    /**
     * The list may hold null elements, and unboxing such an element to int throws
     * NullPointerException. The getter returns this same list object, so a caller's changes show
     * up here.
     */
    private List<Integer> productIdList;


    public long getOrderTime() {
        return orderTime;
    }

    public String getOrderPayType() {
        return orderPayType;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public Double getAndroidOrderPrice() {
        return androidOrderPrice;
    }

    public int getOrderType() {
        return orderType;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getDialId() {
        return dialId;
    }

    public int getScreenId() {
        return screenId;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getVirtualPrice() {
        return virtualPrice;
    }

    public String getScreenInfo() {
        return screenInfo;
    }

    public String getMajorVersion() {
        return majorVersion;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public double getPrice() {
        return price;
    }

    public List<Integer> getProductIdList() {
        return productIdList;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderPayType(String orderPayType) {
        this.orderPayType = orderPayType;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public void setAndroidOrderPrice(Double androidOrderPrice) {
        this.androidOrderPrice = androidOrderPrice;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setDialId(int dialId) {
        this.dialId = dialId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setVirtualPrice(double virtualPrice) {
        this.virtualPrice = virtualPrice;
    }

    public void setScreenInfo(String screenInfo) {
        this.screenInfo = screenInfo;
    }

    public void setMajorVersion(String majorVersion) {
        this.majorVersion = majorVersion;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductIdList(List<Integer> productIdList) {
        this.productIdList = productIdList;
    }
}
