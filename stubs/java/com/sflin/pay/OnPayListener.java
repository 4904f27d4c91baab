/*
 * Stand-in for the com.sflin WeChat/Alipay payment SDK (not served by any registry reached here):
 * receives a pay call's outcome and a message for the user, on the main thread.
 */
package com.sflin.pay;

public interface OnPayListener {
    void onResult(PayResult result, String msg);
}
