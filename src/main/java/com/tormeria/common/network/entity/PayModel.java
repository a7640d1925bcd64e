/*
 * Keeps the state of a single purchase in one shared instance: the purchase type, the dial being
 * bought and an order number. setDialPay starts a purchase by setting the type and dial and
 * clearing the order number. getPayDialId returns the dial's id, or 0 when no dial is set.
 */
package com.tormeria.common.network.entity;

import com.tormeria.common.network.entity.device.DialModel;

/**
 * 付款
 */

public class PayModel  {

    public static final String PAYTYPE_VIP = "VIP";     //会员
    public static final String PAYTYPE_Guardian = "GUARDIAN";     //守护者计划
    public static final String PAYTYPE_DIAL = "DIAL";   //表盘

    private static PayModel instance;
    /**
     * Creates the instance on the first call; the method is synchronized so concurrent callers get
     * the same one.
     */
    public static synchronized PayModel getInstance() {
        if (instance == null)
            instance = new PayModel();
        return instance;
    }

    public DialModel dialModel;

    public String orderNo;
    private String payType;// 购买类型

    public DialModel getDialModel() { return  dialModel; }
    public String getOrderNo() { return  orderNo; }

    public int getPayDialId() {
        if (dialModel != null) {
            return dialModel.getId();
        }
        return 0;
    }
    public String getPayType(){return payType;}

    public void setDialModel(DialModel dialModel) {
        this.dialModel = dialModel;
    }

    public void setDialPay(String type , DialModel model){
        payType = type;
        dialModel = model;
        orderNo = null;
    }
}
