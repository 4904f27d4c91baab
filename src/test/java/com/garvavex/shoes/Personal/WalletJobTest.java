/*
 * Checks the wallet's links for two users. The buyer has a pay password, sees 5000.00 and reaches
 * top-up, withdraw and bill. The vendor has none and gets a dialog on opening the wallet; top-up
 * and withdraw then start nothing, bill still opens, and the dialog's positive button leads to
 * setting a password.
 */
package com.garvavex.shoes.Personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U8: PersonalMyWalletActivity shows the balance and opens top-up, withdraw and bill. */
public class WalletJobTest extends PersonalScreens {

    /**
     * Clicks a link and answers the class name of the activity it started, or null when none was
     * started; getNextStartedActivity takes the intent off the queue, so each call sees only its
     * own click.
     */
    private static String opened(PersonalMyWalletActivity wallet, int link) {
        click(wallet, link);
        Intent next = shadowOf(wallet).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theWalletShowsTheBalanceAndOpensItsScreens() {
        PersonalMyWalletActivity wallet = fromPersonalTab(logInToPortal(BUYER), R.id.personal_wallet_layout);
        assertTrue(AppRun.until(() -> "5000.00".equals(text(wallet, R.id.personal_my_wallet_money))));
        assertEquals(PersonalTopUptActivity.class.getName(), opened(wallet, R.id.personal_my_wallet_top_up));
        // Withdraw is really started, not only its intent checked, so its own balance field can be
        // read.
        PersonalWithdrawActivity withdraw = open(wallet, R.id.personal_my_wallet_withdraw);
        assertEquals("5000.00", text(withdraw, R.id.personal_withdraw_balance));
        assertEquals(PersonalBillActivity.class.getName(), opened(wallet, R.id.personal_my_wallet_bill));
    }

    @Test
    public void withoutAPayPasswordTopUpAndWithdrawAskToSetOne() {
        PersonalMyWalletActivity wallet = fromPersonalTab(logInToPortal(VENDOR), R.id.personal_wallet_layout);
        // The dialog already shows once the wallet opens, before any link is clicked.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您尚未设置支付密码，请先设置支付密码", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(opened(wallet, R.id.personal_my_wallet_top_up));
        assertNull(opened(wallet, R.id.personal_my_wallet_withdraw));
        assertEquals(PersonalBillActivity.class.getName(), opened(wallet, R.id.personal_my_wallet_bill));

        // Fetched again so the button tapped belongs to the newest dialog, which the clicks above
        // may have replaced.
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent set = shadowOf(wallet).getNextStartedActivity();
        assertEquals(PersonalRestPayPasswordStepTwoActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("1", set.getStringExtra("type"));
    }
}
