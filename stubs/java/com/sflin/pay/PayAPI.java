/*
 * Stand-in for the com.sflin WeChat/Alipay payment SDK (not served by any registry reached here):
 * what the WeChat and Alipay pay calls share. There is no pay service to hand an order to: a pay
 * call reports PAY_FAILED through the listener on the main thread, with a message saying why (the
 * pay app is not installed, the order lacks the pay service's prepared order, or the pay service
 * cannot be reached from here). It never reports PAY_SUCCESS.
 */
package com.sflin.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class PayAPI {

    /** The pay app's name as shown to the user. */
    protected abstract String appName();

    /** True when the pay app is installed on the device. */
    protected abstract boolean isAppInstalled(Activity activity);

    /** The pay service's prepared order carried by the order, or null. */
    protected abstract String preparedOrder(PayOrder order);

    public void pay(Activity activity, PayOrder order, final OnPayListener listener) {
        final String msg;
        if (!isAppInstalled(activity)) {
            msg = "请先安装" + appName() + ",再进行支付";
        } else if (order == null || TextUtils.isEmpty(preparedOrder(order))) {
            msg = "支付失败：订单信息不完整";
        } else {
            msg = "支付失败：无法连接" + appName() + "支付服务";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(PayResult.PAY_FAILED, msg);
                }
            }
        });
    }
}
