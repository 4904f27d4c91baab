/*
 * Stand-in for the com.sflin WeChat/Alipay payment SDK (not served by any registry reached here):
 * the outcome a pay call reports. The stand-in never reports PAY_SUCCESS.
 */
package com.sflin.pay;

public enum PayResult {
    PAY_SUCCESS,
    PAY_FAILED
}
