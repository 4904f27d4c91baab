/*
 * Checks the bill screen, reached from the wallet, against money moves the buyer made on the
 * server, and checks the empty state for an account with no bill rows.
 */
package com.garvavex.shoes.Personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** U10: PersonalBillActivity lists the payments and withdrawals, newest first. */
public class BillJobTest extends PersonalScreens {

    private PersonalBillActivity bill(String mobile) {
        PersonalMyWalletActivity wallet = fromPersonalTab(logInToPortal(mobile), R.id.personal_wallet_layout);
        return open(wallet, R.id.personal_my_wallet_bill);
    }

    /**
     * Joins a row's content and amount with a space, as in 提现 -1000.00, so that whole rows compare
     * as single strings.
     */
    private static String row(View item) {
        return ((TextView) item.findViewById(R.id.personal_bill_list_item_content)).getText() + " "
                + ((TextView) item.findViewById(R.id.personal_bill_list_item_money)).getText();
    }

    @Test
    public void theBillListsThePaymentsAndWithdrawals() {
        String buyer = idOf(BUYER);
        Map<String, Object> order = buyerOrders(1);
        // The buyer pays an order, buys membership, tops up 200 and withdraws 1000. The top-up
        // gives no bill row and the withdrawal adds a fee row, so four rows are expected.
        call((n, s) -> n.orderPay(s, buyer, "1", "" + order.get("ordersn")));
        call((n, s) -> n.topUptVip(s, buyer, "1", "1"));
        call((n, s) -> n.topUpt(s, buyer, "200", "21"));
        call((n, s) -> n.withdraw(s, buyer, "1000", "6222000011112222", "李明"));

        PersonalBillActivity bill = bill(BUYER);
        RecyclerView list = bill.findViewById(R.id.personal_bill_list);
        assertTrue(AppRun.until(() -> list.getAdapter().getItemCount() == 4));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            rows.add(row(list.findViewHolderForAdapterPosition(i).itemView));
        }
        // Newest first: the fee row precedes its withdrawal, and the order payment comes last.
        assertEquals(Arrays.asList("提现手续费 -6.00", "提现 -1000.00", "会员购买 -30.00", "订单支付 -168.00"), rows);
        // Row times begin with a yyyy-MM-dd date followed by a space.
        assertTrue(((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.personal_bill_list_item_tiem)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d .*"));
    }

    @Test
    public void anEmptyBillShowsTheEmptyState() {
        // The sole-factory account has no bill rows, so the list is hidden and the loading layout
        // shows the empty state.
        PersonalBillActivity bill = bill(SOLE_FACTORY);
        assertTrue(AppRun.until(() -> bill.findViewById(R.id.public_loading_layout).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, bill.findViewById(R.id.personal_bill_list).getVisibility());
    }
}
