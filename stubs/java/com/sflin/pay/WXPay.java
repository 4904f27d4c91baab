/*
 * Stand-in for the com.sflin WeChat/Alipay payment SDK (not served by any registry reached here):
 * WeChat pay, through the WeChat app (package com.tencent.mm). See PayAPI: it never pays.
 */
package com.sflin.pay;

import android.app.Activity;

public class WXPay extends PayAPI {

    @Override
    protected String appName() {
        return "微信";
    }

    @Override
    protected boolean isAppInstalled(Activity activity) {
        return PayUtils.isWeixinAvilible(activity);
    }

    @Override
    protected String preparedOrder(PayOrder order) {
        return order.getWXPrepayId();
    }
}
