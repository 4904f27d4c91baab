/*
 * Checks order confirmation from the buyer's side. buyNow walks the spec popup of a feed goods
 * into OrderConfirmActivity, and the cart path selects every line. Each test then commits the
 * order and compares what the pay screen receives with the order the backend lists. Addresses are
 * covered three ways: a default address, one picked from the address list, and none at all.
 */
package com.garvavex.shoes.Shop;

import android.content.Intent;
import android.view.View;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Personal.PersonalPayActivity;
import com.garvavex.shoes.Personal.PersonalReceiveAddressActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirm an order (buy now or the cart) to an address, then on to paying it. */
public class OrderConfirmJobTest extends ShopJobBase {

    /**
     * The buyer opens goods from the new-goods feed (row 0: the men's shoe, row 2: the children's
     * shoe), picks 整双, the category with this id, the first size and colour, and buys now.
     */
    private OrderConfirmActivity buyNow(int feedRow, int category) {
        ShopGoodsDetailActivity goods = openGoods(logInToPortal(BUYER), feedRow);
        View popup = specPopup(goods);
        // The popup may first offer a single-foot or whole-pair choice; 整双 is tapped only when
        // that choice is visible, so goods without it go straight to the category.
        if (popup.findViewById(R.id.shop_goods_detail_select_single_layout).getVisibility() == View.VISIBLE) {
            tap(popup.findViewById(R.id.shop_goods_detail_select_double));
        }
        tap(popup.findViewById(category));
        tap(row(popup.findViewById(R.id.shop_goods_detail_select_code_list), 0));
        tap(row(popup.findViewById(R.id.shop_goods_detail_select_color_list), 0));
        // This is the buy-now button; the next started activity is the confirm screen.
        tap(popup.findViewById(R.id.shop_goods_detail_select_busy));
        return AppRun.next(goods);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> buyersOrders() {
        // The buyer's orders on page 1, read from orders_list; the tests take index 0 as the order
        // just made.
        return (List<Map<String, Object>>) result(post("app/Shaping/GetOrderList", "userid", BUYER_ID, "page", "1")).get("orders_list");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> firstLine(Map<String, Object> order) {
        // An order groups its lines per store under goodslist, with each group's lines under
        // order_goods; this takes the first line of the first group.
        Map<String, Object> group = ((List<Map<String, Object>>) order.get("goodslist")).get(0);
        return ((List<Map<String, Object>>) group.get("order_goods")).get(0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void buyNowToTheDefaultAddressMakesAnOrderToPay() {
        addAddress(BUYER_ID, "张三", "13900000009");
        OrderConfirmActivity confirm = buyNow(0, R.id.shop_goods_detail_select_code_man);
        assertEquals("张三", text(confirm, R.id.order_confirm_receive_name));
        // One pair of the men's shoe costs 168.00; the add button raises the quantity to 2, so 2 ×
        // 168.00 = 336.00.
        assertEquals("168.00", text(confirm, R.id.order_confirm_money));
        click(confirm, R.id.order_confirm_add);
        assertEquals("336.00", text(confirm, R.id.order_confirm_money));
        type(confirm, R.id.order_confirm_message, "尽快发货");
        click(confirm, R.id.order_confirm_commit_order);
        assertTrue(AppRun.until(confirm::isFinishing));

        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PersonalPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen is started with type 4 and an info map holding the price and the order
        // number.
        assertEquals(4, pay.getIntExtra("type", 0));
        Map<String, Object> info = (Map<String, Object>) pay.getSerializableExtra("info");
        assertEquals("336.00", info.get("price"));
        Map<String, Object> order = buyersOrders().get(0);
        assertEquals(order.get("ordersn"), info.get("orderId"));
        // The order is stored with status "0", and its line keeps quantity 2 and sex "1" for the
        // men's category.
        assertEquals("0", order.get("order_status"));
        assertEquals("2", firstLine(order).get("total"));
        assertEquals("1", firstLine(order).get("sex"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theCartIsOrderedToAPickedAddress() {
        addAddress(BUYER_ID, "张三", "13900000009");
        addAddress(BUYER_ID, "李四", "13900000009");
        addToCart("1", "2", "40", "1", "1");   // left foot 90.00
        addToCart("2", "1", "36", "2", "1");   // pair 128.00
        PortalActivity portal = logInToPortal(BUYER);
        ShopCarActivity cart = fromPersonalTab(portal, R.id.personal_shop_car_layout);
        // Selecting all puts both cart lines into the order; the button then opens the confirm
        // screen.
        click(cart, R.id.shop_car_all_select);
        OrderConfirmActivity confirm = open(cart, R.id.shop_car_delete_or_calculate);
        // The first address added is shown until another is picked.
        assertEquals("张三", text(confirm, R.id.order_confirm_receive_name));

        click(confirm, R.id.order_confirm_address_layout);
        Intent pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(PersonalReceiveAddressActivity.class.getName(), pick.getComponent().getClassName());
        PersonalReceiveAddressActivity addresses = AppRun.start(pick);
        // Row 1 of the address list is 李四; picking it finishes the list screen, whose result is
        // then fed back to the confirm screen.
        tap(row(addresses, R.id.personal_receive_address_normal_list, 1));
        assertTrue(addresses.isFinishing());
        shadowOf(confirm).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("李四", text(confirm, R.id.order_confirm_receive_name));

        click(confirm, R.id.order_confirm_commit_order);
        assertTrue(AppRun.until(confirm::isFinishing));
        Map<String, Object> info = (Map<String, Object>) shadowOf(confirm).getNextStartedActivity().getSerializableExtra("info");
        // The two cart lines add up: 90.00 + 128.00 = 218.00.
        assertEquals("218.00", info.get("price"));
        Map<String, Object> order = buyersOrders().get(0);
        assertEquals(order.get("ordersn"), info.get("orderId"));
        // total_num may come back as a number such as 2.0, so ".0" is stripped before comparing.
        assertEquals("2", order.get("total_num").toString().replace(".0", ""));
        // Ordering from the cart empties it.
        assertTrue(((List<?>) post("app/Shaping/mycart", "userid", BUYER_ID).get("result")).isEmpty());
    }

    @Test
    public void withoutAnAddressNoOrderIsMade() {
        OrderConfirmActivity confirm = buyNow(0, R.id.shop_goods_detail_select_code_man);
        // With no address the confirm screen shows its no-address text, and committing stops at a
        // toast without starting the pay screen or creating an order.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.order_confirm_address_without_text).getVisibility());
        click(confirm, R.id.order_confirm_commit_order);
        assertEquals("请先添加地址", lastToast());
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
        assertTrue(buyersOrders().isEmpty());
    }

    @Test
    public void childrensShoesBoughtNowAreOrderedAsChildrens() {
        addAddress(BUYER_ID, "张三", "13900000009");
        OrderConfirmActivity confirm = buyNow(2, R.id.shop_goods_detail_select_code_child);
        click(confirm, R.id.order_confirm_commit_order);
        assertTrue(AppRun.until(confirm::isFinishing));
        // The children's category, picked on feed row 2, is stored as sex "3".
        assertEquals("3", firstLine(buyersOrders().get(0)).get("sex"));
    }
}
