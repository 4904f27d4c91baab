/*
 * Opens the top-up screen through the wallet and shows that neither pay way changes the balance.
 * WeChat fails to reach its pay service and Alipay asks to be installed, so 5000.00 stays on the
 * device and on the server. The second test shows the screen refusing a missing pay way or an
 * empty amount.
 */
package com.garvavex.shoes.Personal;

import com.garvavex.shoes.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** U7: PersonalTopUptActivity orders a top-up; the billing stand-in never pays it. */
public class TopUpJobTest extends PersonalScreens {

    private PersonalTopUptActivity topUp() {
        PersonalMyWalletActivity wallet = fromPersonalTab(logInToPortal(BUYER), R.id.personal_wallet_layout);
        return open(wallet, R.id.personal_my_wallet_top_up);
    }

    @Test
    public void aTopUpStaysUnpaidAndTheBalanceStays() {
        PersonalTopUptActivity topUp = topUp();
        assertEquals("5000.00", text(topUp, R.id.personal_top_up_balance));
        // Without the WeChat package on the device the payment would stop earlier, and the
        // expected toast would not come.
        installWeChat();
        click(topUp, R.id.personal_top_up_withdraw_500);
        click(topUp, R.id.personal_top_up_pay_type_wechat_layout);
        click(topUp, R.id.personal_top_up_to_pay);
        waitForToast("支付失败：无法连接微信支付服务");

        click(topUp, R.id.personal_top_up_withdraw_other);
        type(topUp, R.id.personal_top_up_withdraw_other_edit, "250");
        click(topUp, R.id.personal_top_up_pay_type_apay_layout);
        click(topUp, R.id.personal_top_up_to_pay);
        waitForToast("请先安装支付宝,再进行支付");

        assertFalse(topUp.isFinishing());
        // Checked in both the saved value and GetBalance's answer, so neither side was paid.
        assertEquals("5000.00", saved("balance"));
        assertEquals("5000.00", balanceOf(BUYER));
    }

    @Test
    public void noAmountOrNoPayWayIsRefused() {
        PersonalTopUptActivity topUp = topUp();
        click(topUp, R.id.personal_top_up_to_pay);
        assertEquals("请选择支付方式", lastToast());

        click(topUp, R.id.personal_top_up_pay_type_wechat_layout);
        click(topUp, R.id.personal_top_up_withdraw_other);
        click(topUp, R.id.personal_top_up_to_pay);
        waitForToast("充值金额必须大于0");
        type(topUp, R.id.personal_top_up_withdraw_other_edit, "5");
        type(topUp, R.id.personal_top_up_withdraw_other_edit, "");
        // Clears earlier toasts, so lastToast can only come from this click, after the field was
        // emptied from "5".
        ShadowToast.reset();
        click(topUp, R.id.personal_top_up_to_pay);
        assertEquals("充值金额必须大于0", lastToast());
        assertFalse(topUp.isFinishing());
    }
}
