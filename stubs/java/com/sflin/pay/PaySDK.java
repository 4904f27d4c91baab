/*
 * Stand-in for the com.sflin WeChat/Alipay payment SDK (not served by any registry reached here):
 * makes the pay call for WXPay.class or AliPay.class.
 */
package com.sflin.pay;

public class PaySDK {

    private PaySDK() {
    }

    public static <T extends PayAPI> T createPayAPI(Class<T> type) {
        if (type == WXPay.class) {
            return type.cast(new WXPay());
        }
        if (type == AliPay.class) {
            return type.cast(new AliPay());
        }
        throw new IllegalArgumentException("unknown pay API: " + type);
    }
}
