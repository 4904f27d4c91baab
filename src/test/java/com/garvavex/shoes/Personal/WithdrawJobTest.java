/*
 * Withdraws from the buyer's 5000.00 through the wallet: fill types the amount, an account and a
 * name and confirms, and the pay password completes the request. Amounts under 100 or above the
 * balance are refused on the screen before any password popup. The whole balance passes the screen
 * but is refused once the fee is added.
 */
package com.garvavex.shoes.Personal;

import android.view.View;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** U9: PersonalWithdrawActivity withdraws from the balance, less the fee. */
public class WithdrawJobTest extends PersonalScreens {

    private PersonalWithdrawActivity withdraw(PortalActivity portal) {
        PersonalMyWalletActivity wallet = fromPersonalTab(portal, R.id.personal_wallet_layout);
        return open(wallet, R.id.personal_my_wallet_withdraw);
    }

    private static void fill(PersonalWithdrawActivity withdraw, String amount) {
        type(withdraw, R.id.personal_withdraw_withdraw_other_edit, amount);
        type(withdraw, R.id.personal_withdraw_account, "6222000011112222");
        type(withdraw, R.id.personal_withdraw_name, "李明");
        click(withdraw, R.id.personal_withdraw_confirm);
    }

    @Test
    public void aWithdrawalTakesTheAmountAndTheFee() {
        PortalActivity portal = logInToPortal(BUYER);
        PersonalWithdrawActivity withdraw = withdraw(portal);
        fill(withdraw, "1000");
        // The fee shows as soon as the form is confirmed, before the password is entered.
        assertEquals("服务费：6.00", text(withdraw, R.id.personal_withdraw_withdraw_service_money));
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.personal_withdraw_withdraw_service_money).getVisibility());
        enterPayPassword(PASSWORD);
        waitForToast("提现申请已发起, 等待审核中..我们会在3-5个工作日内处理该提现申请");
        assertTrue(withdraw.isFinishing());
        assertEquals("李明", saved("user_withdraw_name"));

        PersonalMyWalletActivity wallet = fromPersonalTab(portal, R.id.personal_wallet_layout);
        // The wallet is reopened from the same portal and must reach 5000.00 − 1000.00 − 6.00 =
        // 3994.00, so the fee leaves the balance along with the amount.
        assertTrue(AppRun.until(() -> "3994.00".equals(text(wallet, R.id.personal_my_wallet_money))));
    }

    @Test
    public void under100OrOverTheBalanceIsRefused() {
        PersonalWithdrawActivity withdraw = withdraw(logInToPortal(BUYER));
        fill(withdraw, "99");
        assertEquals("提现金额不能少于100元", lastToast());
        fill(withdraw, "5000.01");
        assertEquals("没有足够的可提现金额", lastToast());
        // No pay popup after the two refusals means both checks ran before the password was asked
        // for.
        assertFalse(payPopupShowing());

        // The whole balance passes the screen, but leaves nothing for the fee.
        fill(withdraw, "5000");
        enterPayPassword(PASSWORD);
        // 5000.00 plus the 30.00 fee is 5030.00, more than the balance, so the request fails after
        // the password and the balance stays at 5000.00.
        waitForToast("余额不足以支付提现金额和手续费30.00元");
        assertFalse(withdraw.isFinishing());
        assertEquals("5000.00", balanceOf(BUYER));
    }
}
