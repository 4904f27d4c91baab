package com.garvavex.shoes.Order;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;

import java.util.Map;

import static org.junit.Assert.assertTrue;

/**
 * What the buyer's and the store's order tests share: orders made, paid and shipped through the
 * app's own NetResource calls, and the order tabs reached from the personal tab.
 */
public abstract class OrderRun extends JobTest {

    /** Seed user ids (data.json order). */
    protected static final String VENDOR_ID = "1";
    protected static final String BUYER_ID = "2";

    /**
     * The buyer orders pairs of the vendor's first goods (168.00 a pair) as OrderConfirmActivity
     * does, to a new address of 李明; answers the order id.
     */
    protected String order(int pairs) {
        Map<String, Object> address = result(call((n, s) -> n.addAddress(s, BUYER_ID, "李明", "13900000009", "浙江省", "温州市",
                "鹿城区", "浙江省温州市鹿城区", "双屿街道", "鞋都大道88号")));
        Map<String, Object> made = result(call((n, s) -> n.commitOrder(s, BUYER_ID, "" + address.get("id"), "0", "0", "尽快发货",
                "1", "1", "1", "40", "1", "x", "" + pairs)));
        return "" + made.get("order_ids");
    }

    /** The buyer pays the order from the balance, as PersonalPayActivity does. */
    protected void pay(String orderId) {
        call((n, s) -> n.orderPay(s, BUYER_ID, "1", ordersn(orderId)));
    }

    /** The vendor ships the order, as StoreOrderSendActivity does. */
    protected void ship(String orderId) {
        call((n, s) -> n.myStoreOrderConfirmSend(s, VENDOR_ID, orderId, "顺丰速运", "SF", "SF1001"));
    }

    protected Map<?, ?> orderHead(String orderId) {
        Map<String, Object> detail = result(call((n, s) -> n.orderDetail(s, BUYER_ID, orderId)));
        return (Map<?, ?>) detail.get("orders");
    }

    protected String ordersn(String orderId) {
        return "" + orderHead(orderId).get("ordersn");
    }

    protected String status(String orderId) {
        return "" + orderHead(orderId).get("order_status");
    }

    /** Logs in and opens the personal tab's entry (the buyer's 我的订单 or the store's 订单管理). */
    protected <T extends Activity> T fromPersonalTab(String mobile, int entry) {
        PortalActivity portal = logInToPortal(mobile);
        click(portal, R.id.portal_personal_layout);
        click(portal, entry);
        return AppRun.next(portal);
    }

    /** Taps tab i of the tab strip and answers that page's order list, once loaded. */
    protected static RecyclerView tab(Activity screen, int stripId, int pagerId, int i) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(stripId)).getChildAt(0);
        tabs.getChildAt(i).performClick();
        AppRun.settle();
        ViewPager pager = screen.findViewById(pagerId);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        assertTrue(AppRun.until(() -> page.getView() != null));
        return page.getView().findViewById(R.id.order_list);
    }
}
