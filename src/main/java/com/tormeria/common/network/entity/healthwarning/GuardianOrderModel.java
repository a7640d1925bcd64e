/*
 * Holds the payment fields of one order as strings: order number, signature, pay type and user ID.
 * Each has a plain getter and setter that store the value unchecked, so an unset field reads null.
 */
package com.tormeria.common.network.entity.healthwarning;

public class GuardianOrderModel {

    private String  orderNo;		   //支付订单号
    private String  paySign;         	//支付加密签名
    private String  payType;			//支付类型
    /**
     * userId is a String here but an int in HealthWarningModel, so moving a value between the two
     * needs a conversion.
     */
    private String  userId;			//用户id

    public String getOrderNo() {
        return orderNo;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getPayType() {
        return payType;
    }

    public String getUserId() {
        return userId;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
