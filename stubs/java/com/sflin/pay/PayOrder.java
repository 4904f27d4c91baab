/*
 * Stand-in for the com.sflin WeChat/Alipay payment SDK (not served by any registry reached here):
 * the order handed to a pay call (amount, description, order number and the pay service's prepared
 * order: WeChat's prepay id or Alipay's signed order string).
 */
package com.sflin.pay;

public class PayOrder {
    private String price;
    private String body;
    private String orderId;
    private String wxPrepayId;
    private String orderInfo;
    private String aliPayInfo;

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setWXPrepayId(String wxPrepayId) {
        this.wxPrepayId = wxPrepayId;
    }

    public String getWXPrepayId() {
        return wxPrepayId;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setAliPayInfo(String aliPayInfo) {
        this.aliPayInfo = aliPayInfo;
    }

    public String getAliPayInfo() {
        return aliPayInfo;
    }
}
