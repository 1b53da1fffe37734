/*
 * Pairs an order number with an order-info string, with plain accessors and a toString that prints
 * both values.
 */
package com.seltavan.app.bean.info;

public final class OrderInfo {

    private String orderNo;
    private String orderInfo;

    public final String getOrderInfo() {
        return this.orderInfo;
    }

    public final String getOrderNo() {
        return this.orderNo;
    }

    public final void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String toString() {
        return "OrderInfo(orderNo=" + this.orderNo + ", orderInfo=" + this.orderInfo + ")";
    }

}
