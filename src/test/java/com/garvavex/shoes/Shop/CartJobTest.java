/*
 * Tests ShopCarActivity against two cart lines that the backend holds before each test: the
 * running total as items, the store box and select-all are toggled, checkout to
 * OrderConfirmActivity, and edit mode, where counts change and lines are deleted. Results are
 * checked both on screen and in the backend's cart lines.
 */
package com.garvavex.shoes.Shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The cart: select items, stores or all with the running total; change counts; delete; check out. */
public class CartJobTest extends ShopJobBase {

    @Before
    public void fillCart() {
        addToCart("1", "1", "40", "1", "1");   // 男士休闲鞋 168.00 x1
        addToCart("2", "1", "36", "2", "2");   // 女式单鞋 128.00 x2 (added last, shown first)
    }

    private ShopCarActivity openCart() {
        PortalActivity portal = logInToPortal(BUYER);
        ShopCarActivity cart = fromPersonalTab(portal, R.id.personal_shop_car_layout);
        // Both goods belong to one store, so the list settles at a single store row.
        AppRun.until(() -> count(cart, R.id.shop_car_list) == 1);
        return cart;
    }

    /**
     * The i-th goods row inside that store row; index 0 is the women's shoe and index 1 the men's
     * shoe.
     */
    private static View item(ShopCarActivity cart, int i) {
        return row(row(cart, R.id.shop_car_list, 0).findViewById(R.id.shop_car_list_item_goods_list), i);
    }

    @Test
    public void selectingItemsStoresAndAllKeepsTheTotalThenChecksOut() {
        ShopCarActivity cart = openCart();
        // Nothing is selected when the cart opens.
        assertEquals("￥0.00", text(cart, R.id.shop_car_money));
        tap(item(cart, 1).findViewById(R.id.shop_car_goods_list_item_is_select));
        assertEquals("￥168.00", text(cart, R.id.shop_car_money));
        tap(item(cart, 0).findViewById(R.id.shop_car_goods_list_item_is_select));
        // 168.00 plus 2 × 128.00 gives 424.00.
        assertEquals("￥424.00", text(cart, R.id.shop_car_money));
        // the store's box: off, then on again
        View store = row(cart, R.id.shop_car_list, 0).findViewById(R.id.shop_car_list_item_is_select);
        // The store box turns off every item of the store, and tapping it again turns them all
        // back on.
        tap(store);
        assertEquals("￥0.00", text(cart, R.id.shop_car_money));
        tap(store);
        assertEquals("￥424.00", text(cart, R.id.shop_car_money));
        click(cart, R.id.shop_car_all_select);
        click(cart, R.id.shop_car_all_select);
        // The two clicks cancel out; idling 150 ms lets any delayed update run before the total is
        // checked, and the third click then clears it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("￥424.00", text(cart, R.id.shop_car_money));
        click(cart, R.id.shop_car_all_select);
        assertEquals("￥0.00", text(cart, R.id.shop_car_money));

        click(cart, R.id.shop_car_delete_or_calculate);
        // Checking out with nothing selected is refused.
        assertEquals("请选择要购买的商品", lastToast());
        tap(item(cart, 1).findViewById(R.id.shop_car_goods_list_item_is_select));
        click(cart, R.id.shop_car_delete_or_calculate);
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        // The cart passes state 2, while the detail screen's buy-now passes 1.
        assertEquals(2, order.getIntExtra("state", 0));
        OrderConfirmActivity confirm = AppRun.start(order);
        // Only the men's shoe is selected, so the order is 168.00 from one store.
        assertEquals("￥168.00", text(confirm, R.id.order_confirm_money));
        assertEquals(1, count(confirm, R.id.order_confirm_store_list));
    }

    @Test
    public void editChangesCountsAndDeletesItems() {
        ShopCarActivity cart = openCart();
        click(cart, R.id.shop_car_edit_or_finish);
        assertEquals("删除", text(cart, R.id.shop_car_delete_or_calculate));
        View shoe = item(cart, 1);
        // Starting from 1, two adds and one minus leave 2, and the backend's total matches, so
        // each tap is saved.
        tap(shoe.findViewById(R.id.shop_car_goods_list_item_add));
        tap(shoe.findViewById(R.id.shop_car_goods_list_item_add));
        tap(shoe.findViewById(R.id.shop_car_goods_list_item_minus));
        assertEquals("2", ((TextView) shoe.findViewById(R.id.shop_car_goods_list_item_number_edit)).getText().toString());
        assertEquals("2", line("1").get("total"));

        tap(item(cart, 0).findViewById(R.id.shop_car_goods_list_item_is_select));
        click(cart, R.id.shop_car_delete_or_calculate);
        // Waits until the backend drops the women's shoe, then settles the screen before
        // asserting.
        AppRun.until(() -> line("2") == null);
        AppRun.settle();
        assertEquals(null, line("2"));
        click(cart, R.id.shop_car_edit_or_finish);
        // After leaving edit mode, the men's shoe is the only row left and shows its new count.
        assertEquals("x2", ((TextView) item(cart, 0).findViewById(R.id.shop_car_goods_list_item_number)).getText().toString());
    }

    /** The buyer's cart line of this goods, as the backend keeps it. */
    private static Map<String, Object> line(String goodsId) {
        // Scans the backend's cart lines by goodsid and returns null when none matches.
        for (Map<String, Object> l : cartLines()) {
            if (goodsId.equals(l.get("goodsid"))) {
                return l;
            }
        }
        return null;
    }
}
