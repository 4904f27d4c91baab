/*
 * Stand-in for the com.sflin WeChat/Alipay payment SDK (not served by any registry reached here):
 * Alipay, through the Alipay app (package com.eg.android.AlipayGphone). See PayAPI: it never pays.
 */
package com.sflin.pay;

import android.app.Activity;

public class AliPay extends PayAPI {

    @Override
    protected String appName() {
        return "支付宝";
    }

    @Override
    protected boolean isAppInstalled(Activity activity) {
        return PayUtils.isAPayAvilible(activity);
    }

    @Override
    protected String preparedOrder(PayOrder order) {
        return order.getAliPayInfo();
    }
}
