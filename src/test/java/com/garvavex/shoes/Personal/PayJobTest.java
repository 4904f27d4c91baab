/*
 * Pays buyer orders on the pay screen the way the order-confirm step hands them over: a type 4
 * extra plus an info map with the formatted price and the order number. Balance payment asks for
 * the pay password, except that with free payment on the 168.00 order skips it while the 504.00
 * one does not. A success shows a toast, returns result code 2, finishes and marks the order paid.
 * WeChat and Alipay leave both the order and the balance untouched.
 */
package com.garvavex.shoes.Personal;

import android.app.Activity;
import android.content.Intent;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.R;

import org.junit.Test;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U6: PersonalPayActivity pays an order (type 4) as OrderConfirmActivity hands it over. */
public class PayJobTest extends PersonalScreens {

    /** The pay screen with the extras OrderConfirmActivity puts after commitOrder. */
    private PersonalPayActivity payScreen(Map<String, Object> order) {
        Map<String, Object> info = new HashMap<>();
        // Formats the server price with two decimals, e.g. 336 becomes "336.00", which is the text
        // the screen shows.
        info.put("price", new DecimalFormat("#0.00").format(Double.parseDouble("" + order.get("price"))));
        // The pay screen gets the order number, while paid status is looked up later by order_ids.
        info.put("orderId", "" + order.get("ordersn"));
        return AppRun.start(new Intent(context, PersonalPayActivity.class).putExtra("type", 4)
                .putExtra("info", (Serializable) info));
    }

    private void assertPaid(PersonalPayActivity pay, Map<String, Object> order) {
        waitForToast("购买成功");
        // On success the pay screen sets result code 2 for its caller.
        assertEquals(2, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
        assertEquals("1", orderStatus("" + order.get("order_ids")));
    }

    @Test
    public void payAnOrderFromTheBalance() {
        logInToPortal(BUYER);
        Map<String, Object> order = buyerOrders(2);
        PersonalPayActivity pay = payScreen(order);
        assertEquals("336.00", text(pay, R.id.personal_pay_pay_money));
        assertEquals("5000.00", text(pay, R.id.personal_pay_pay_type_balance));

        click(pay, R.id.personal_pay_to_pay);
        enterPayPassword(PASSWORD);
        assertPaid(pay, order);
        // Two pairs at 168.00 cost 336.00, so 5000.00 minus 336.00 leaves 4664.00 in both the
        // saved copy and on the server.
        assertEquals("4664.00", saved("balance"));
        assertEquals("4664.00", balanceOf(BUYER));
    }

    @Test
    public void withIsFreeOnlyUnder500GoesWithoutThePassword() {
        Activity settings = fromPersonalTab(logInToPortal(BUYER), R.id.personal_set_layout);
        click(settings, R.id.personal_setting_account_and_security_is_open);
        // The switch saves isfree only after the server answers, so the test waits for it before
        // paying.
        assertTrue(AppRun.until(() -> "1".equals(saved("isfree"))));

        Map<String, Object> small = buyerOrders(1);
        PersonalPayActivity pay = payScreen(small);
        click(pay, R.id.personal_pay_to_pay);
        // One pair at 168.00 pays with no password popup.
        assertFalse(payPopupShowing());
        assertPaid(pay, small);

        PersonalPayActivity big = payScreen(buyerOrders(3));
        assertEquals("504.00", text(big, R.id.personal_pay_pay_money));
        click(big, R.id.personal_pay_to_pay);
        // Three pairs make 504.00, which is too much to pay without the password, so the popup
        // asks for it.
        assertTrue(payPopupShowing());
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() {
        logInToPortal(BUYER);
        Map<String, Object> order = buyerOrders(1);
        PersonalPayActivity pay = payScreen(order);
        installWeChat();
        click(pay, R.id.personal_pay_pay_type_wechat_layout);
        click(pay, R.id.personal_pay_to_pay);
        waitForToast("支付失败：无法连接微信支付服务");
        click(pay, R.id.personal_pay_pay_type_apay_layout);
        click(pay, R.id.personal_pay_to_pay);
        waitForToast("请先安装支付宝,再进行支付");

        assertFalse(pay.isFinishing());
        // Status "0" means still unpaid, as opposed to the "1" that assertPaid expects.
        assertEquals("0", orderStatus("" + order.get("order_ids")));
        assertEquals("5000.00", balanceOf(BUYER));
    }
}
