/*
 * Holder for a payment order's number, signature, pay type and user id. Setters and getters pass
 * values through unchanged.
 */
package com.tormeria.common.network.entity.user;

public class VipPayModel {
    private String orderNo;
    private String paySign;
    private String payType;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getPayType() {
        return payType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Declared after the other accessors but behaves like the other fields. It holds 0 until
     * setUserId runs.
     */
    private int userId;
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
