/*
 * Drives the buyer's order screens under Robolectric, from seeded orders to the list rows, the
 * detail and the logistics screen. Each test seeds orders through the inherited server helpers
 * (order, pay, ship), logs in as the buyer and opens the order tabs. It then taps rows or detail
 * buttons and checks both the views and the order status read back from the server. Tab 0 holds
 * orders to pay, 1 paid orders awaiting shipment, 2 shipped orders and 3 finished ones. The status
 * strings seen are "1" after paying, "-1" after cancelling and "3" after receipt. A screen started
 * for a result is run with AppRun.next, and its result code is then fed back into the caller by
 * hand with receiveResult.
 */
package com.garvavex.shoes.Order;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Personal.PersonalPayActivity;
import com.garvavex.shoes.R;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buyer's orders by status, their actions, the order detail and the logistics. */
public class OrderJobTest extends OrderRun {

    /**
     * Logs the buyer in and opens the orders screen from the personal tab's order entry. Each test
     * seeds its orders before calling this.
     */
    private OrderActivity myOrders() {
        return fromPersonalTab(BUYER, R.id.personal_order_layout);
    }

    /**
     * Supplies this screen's tab strip and pager ids to the shared helper, which taps tab i and
     * waits until that page's list view exists.
     */
    private static RecyclerView tab(OrderActivity orders, int i) {
        return tab(orders, R.id.order_tab_layout, R.id.order_view_pager, i);
    }

    /** Pays on the pay screen from the balance with the pay password. */
    private static void payWithBalance(PersonalPayActivity pay) {
        click(pay, R.id.personal_pay_to_pay);
        enterPayPassword(PASSWORD);
        // The pay screen must have finished before its result code is read and handed back to the
        // caller.
        assertTrue(AppRun.until(pay::isFinishing));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void myOrdersArePaidFromTheListAndTheSellerReminded() {
        // Two pairs at 168.00 each give the ￥336.00 total and the 共2件商品 count checked below.
        String id = order(2);
        OrderActivity orders = myOrders();
        RecyclerView toPay = tab(orders, 0);
        View row = row(toPay, 0);
        assertEquals("温州鞋样工作室", text(row, R.id.order_list_item_shop_name));
        assertEquals("共2件商品", text(row, R.id.order_list_item_goods_num));
        assertEquals("￥336.00", text(row, R.id.order_list_item_total_money));
        assertEquals(View.VISIBLE, row.findViewById(R.id.order_list_item_for_pay_layout).getVisibility());

        tap(row.findViewById(R.id.order_list_item_to_pay));
        // peek leaves the intent queued on the shadow, unlike get; the same intent is later passed
        // to receiveResult.
        Intent intent = shadowOf(orders).peekNextStartedActivityForResult().intent;
        Map<String, Object> info = (Map<String, Object>) intent.getSerializableExtra("info");
        assertEquals("336.00", info.get("price"));
        // The pay screen gets the order's ordersn, read from the server's order detail, not the id
        // that commitOrder returned.
        assertEquals(ordersn(id), info.get("orderId"));
        PersonalPayActivity pay = AppRun.next(orders);
        payWithBalance(pay);
        // Robolectric does not deliver the result by itself, so the pay screen's result code is
        // fed to the list screen. settle then lets the list refresh, after which the paid order
        // has left the to-pay tab.
        shadowOf(orders).receiveResult(intent, shadowOf(pay).getResultCode(), null);
        AppRun.settle();
        assertEquals("1", status(id));
        assertEquals(0, count(toPay));

        // Tab 1 lists paid orders awaiting shipment; its rows carry the remind-the-seller button.
        View paid = row(tab(orders, 1), 0);
        tap(paid.findViewById(R.id.order_list_item_tip_to_send));
        assertEquals("已提醒卖家发货", lastToast());
        // a swipe to the last tab drops the page's view, which is made anew on the way back: the order is listed again
        ((ViewPager) orders.findViewById(R.id.order_view_pager)).setCurrentItem(3, false);
        AppRun.settle();
        // Fetching row 0 of the rebuilt page is the check itself; no assertion follows it.
        row(tab(orders, 1), 0);
    }

    @Test
    public void myOrdersAreCancelledReceivedCalledAndTracedFromTheList() {
        // One order stays unpaid for the cancel check; the other is paid and shipped so that it
        // reaches the to-receive tab.
        String unpaid = order(1);
        String shipped = order(1);
        pay(shipped);
        ship(shipped);
        OrderActivity orders = myOrders();
        RecyclerView toPay = tab(orders, 0);
        // The shipped order is not in tab 0, so row 0 there is the unpaid order.
        tap(row(toPay, 0).findViewById(R.id.order_list_item_cancel_order));
        assertEquals("-1", status(unpaid));
        assertEquals(0, count(toPay));

        RecyclerView toReceive = tab(orders, 2);
        View row = row(toReceive, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.order_list_item_for_receive_layout).getVisibility());
        tap(row.findViewById(R.id.order_list_item_call));
        // getNextStartedActivity removes each intent as it is read, so the call intent and the
        // logistics intent come out in tap order.
        Intent call = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + VENDOR, call.getDataString());
        tap(row.findViewById(R.id.order_list_item_logistics));
        Intent logistics = shadowOf(orders).getNextStartedActivity();
        assertEquals(LogisticsInfoActivity.class.getName(), logistics.getComponent().getClassName());
        // Logistics are opened by the order id, not by the ordersn used for paying.
        assertEquals(shipped, logistics.getStringExtra("id"));
        // Confirming receipt moves the order out of tab 2 into tab 3, where its row shows the
        // finished layout and a second logistics button.
        tap(row.findViewById(R.id.order_list_item_confirm_receive));
        assertEquals("3", status(shipped));
        assertEquals(0, count(toReceive));

        View done = row(tab(orders, 3), 0);
        assertEquals(View.VISIBLE, done.findViewById(R.id.order_list_item_for_finish_layout).getVisibility());
        tap(done.findViewById(R.id.order_list_item_logistics_2));
        assertEquals(shipped, shadowOf(orders).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theOrderDetailShowsTheOrderChatsCallsAndPays() {
        String id = order(2);
        OrderActivity orders = myOrders();
        RecyclerView toPay = tab(orders, 0);
        // Tapping the row body opens the detail for a result, and that result is handed back to
        // the list further down.
        tap(row(toPay, 0));
        Intent open = shadowOf(orders).peekNextStartedActivityForResult().intent;
        assertEquals(id, open.getStringExtra("id"));
        OrderDetailActivity detail = AppRun.next(orders);
        // The detail fills in after its own server call, so the test waits for the order number
        // before reading the other fields.
        assertTrue(AppRun.until(() -> text(detail, R.id.order_detail_order_number).equals(ordersn(id))));
        // The receiver, the address and the 尽快发货 message are the values order() gave to addAddress
        // and commitOrder. The address is the region 浙江省温州市鹿城区 joined with the street and the
        // detail.
        assertEquals("李明", text(detail, R.id.order_detail_receive_name));
        assertEquals("13900000009", text(detail, R.id.order_detail_receive_mobile));
        assertEquals("浙江省温州市鹿城区双屿街道鞋都大道88号", text(detail, R.id.order_detail_receive_address));
        assertEquals("温州鞋样工作室", text(detail, R.id.order_detail_shop_name));
        assertEquals("尽快发货", text(detail, R.id.order_detail_message));
        assertEquals("￥336.00", text(detail, R.id.order_detail_order_money));
        View goods = row((RecyclerView) detail.findViewById(R.id.order_detail_goods_list), 0);
        // x2 is the pair count passed to order(2).
        assertEquals("x2", text(goods, R.id.order_list_item_goods_list_item_number));

        click(detail, R.id.order_detail_message_layout);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        // The chat is opened by a URI whose targetId query parameter is the vendor's user id and
        // whose title is the shop name.
        assertEquals(VENDOR_ID, chat.getData().getQueryParameter("targetId"));
        assertEquals("温州鞋样工作室", chat.getData().getQueryParameter("title"));
        click(detail, R.id.order_detail_call_layout);
        assertEquals("tel:" + VENDOR, shadowOf(detail).getNextStartedActivity().getDataString());

        click(detail, R.id.order_detail_to_pay);
        Intent payIntent = shadowOf(detail).peekNextStartedActivityForResult().intent;
        Map<String, Object> info = (Map<String, Object>) payIntent.getSerializableExtra("info");
        assertEquals("336.00", info.get("price"));
        assertEquals(ordersn(id), info.get("orderId"));
        PersonalPayActivity pay = AppRun.next(detail);
        payWithBalance(pay);
        shadowOf(detail).receiveResult(payIntent, shadowOf(pay).getResultCode(), null);
        assertEquals("1", status(id));
        // Once the pay result is fed back, the detail switches to the to-send layout, which holds
        // the remind button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_detail_for_send_layout).getVisibility());
        click(detail, R.id.order_detail_tip_to_send);
        assertTrue(AppRun.until(() -> "已提醒卖家发货".equals(lastToast())));

        click(detail, R.id.order_detail_back);
        // The detail's result goes back with the list's original open intent. The order was paid
        // inside the detail, so the to-pay tab ends up empty.
        shadowOf(orders).receiveResult(open, shadowOf(detail).getResultCode(), null);
        AppRun.settle();
        assertEquals(0, count(toPay));
    }

    @Test
    public void anOrderCancelledInTheDetailLeavesTheList() {
        String id = order(1);
        OrderActivity orders = myOrders();
        RecyclerView toPay = tab(orders, 0);
        tap(row(toPay, 0));
        Intent open = shadowOf(orders).peekNextStartedActivityForResult().intent;
        OrderDetailActivity detail = AppRun.next(orders);
        click(detail, R.id.order_detail_cancel_order);
        assertTrue(AppRun.until(detail::isFinishing));
        assertEquals("-1", status(id));
        // The detail finishes itself after cancelling; handing its result to the list lets the tab
        // refresh, and the wait allows for that.
        shadowOf(orders).receiveResult(open, shadowOf(detail).getResultCode(), null);
        assertTrue(AppRun.until(() -> count(toPay) == 0));
    }

    @Test
    public void logisticsShowTheCourierWaybillAndEvents() {
        String id = order(1);
        pay(id);
        ship(id);
        OrderActivity orders = myOrders();
        // Tab 2 holds the shipped order; its detail screen carries the logistics buttons.
        tap(row(tab(orders, 2), 0));
        OrderDetailActivity detail = AppRun.next(orders);
        click(detail, R.id.order_detail_logistics);
        LogisticsInfoActivity logistics = AppRun.next(detail);
        assertEquals("顺丰速运", text(logistics, R.id.logistics_info_deliver));
        // The waybill is the number that ship() sent.
        assertEquals("SF1001", text(logistics, R.id.logistics_info_deliver_number));
        assertEquals("运输中", text(logistics, R.id.logistics_info_state));
        RecyclerView events = logistics.findViewById(R.id.logistics_info_list);
        // Three tracking events exist before receipt; confirming receipt below adds a fourth and
        // turns the state to 已签收.
        assertEquals(3, count(events));
        assertTrue(text(row(events, 0), R.id.logistics_info_list_item_content).contains("SF1001"));

        // The detail is still alive behind the logistics screen, so its receive button can be
        // clicked directly.
        click(detail, R.id.order_detail_confirm_receive);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_detail_for_finish_layout).getVisibility());
        click(detail, R.id.order_detail_logistics_2);
        LogisticsInfoActivity received = AppRun.next(detail);
        assertEquals("已签收", text(received, R.id.logistics_info_state));
        assertEquals(4, count((RecyclerView) received.findViewById(R.id.logistics_info_list)));
    }

    @Test
    public void pagesOfTenLoadAsTheListScrollsAndAnEmptyTabSaysSo() {
        // Twelve orders fill one page of ten plus a second page of two.
        for (int i = 0; i < 12; i++) {
            order(1);
        }
        OrderActivity orders = myOrders();
        RecyclerView toPay = tab(orders, 0);
        assertTrue(AppRun.until(() -> count(toPay) == 10));
        // Scrolls 40 pixels at a time and settles after each step until the list grows past ten.
        // The 200-step cap ends the loop if no second page loads, and the assertion then fails.
        for (int i = 0; i < 200 && count(toPay) == 10; i++) {
            toPay.scrollBy(0, 40);
            AppRun.settle();
        }
        assertEquals(12, count(toPay));

        RecyclerView done = tab(orders, 3);
        // Tab 3 has no orders, so its list is hidden and the shared loading layout, found two
        // parents up from the list, is shown instead.
        assertEquals(View.GONE, done.getVisibility());
        assertEquals(View.VISIBLE, ((View) done.getParent().getParent()).findViewById(R.id.public_loading_layout).getVisibility());
    }

    @Test
    public void twoShippedOrdersAreReceivedOneAfterTheOther() {
        String older = order(1);
        String newer = order(1);
        for (String id : new String[]{older, newer}) {
            pay(id);
            ship(id);
        }
        RecyclerView toReceive = tab(myOrders(), 2);
        // The wait for one remaining row makes sure the list has refreshed before row 0 is tapped
        // again. Both orders end at status 3, whichever one was listed first.
        tap(row(toReceive, 0).findViewById(R.id.order_list_item_confirm_receive));
        assertTrue(AppRun.until(() -> count(toReceive) == 1));
        tap(row(toReceive, 0).findViewById(R.id.order_list_item_confirm_receive));
        assertEquals("3", status(newer));
        assertEquals("3", status(older));
        assertEquals(0, count(toReceive));
    }

    @Test
    public void aRowTheStoreCancelledMeanwhileShowsTheReason() {
        String id = order(1);
        OrderActivity orders = myOrders();
        RecyclerView toPay = tab(orders, 0);
        // The store cancels the order on the server after the list has loaded, so the row still
        // offers cancelling. Tapping it gives the 订单已取消 toast, and the list keeps its one row.
        call((n, s) -> n.cancelMyStoreOrder(s, VENDOR_ID, id, "商品缺货，无法发货"));
        tap(row(toPay, 0).findViewById(R.id.order_list_item_cancel_order));
        assertEquals("订单已取消", lastToast());
        assertEquals(1, count(toPay));
    }
}
