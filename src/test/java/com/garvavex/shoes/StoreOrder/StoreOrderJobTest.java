/*
 * Drives the vendor's store order desk and its detail, send, courier and scan screens, then checks
 * both the screens and the order stored in the backend. Orders are created with order(n) and
 * opened from the vendor's personal tab. Each screen that returns a result is fed it by hand with
 * receiveResult, because Robolectric does not deliver activity results on its own. Saves go out
 * asynchronously, so changes are awaited with AppRun.until polling linePrice, status or the list.
 */
package com.garvavex.shoes.StoreOrder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Order.OrderActivity;
import com.garvavex.shoes.Order.OrderRun;
import com.garvavex.shoes.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store's order desk: prices, cancelling with a reason, the detail, shipping. */
public class StoreOrderJobTest extends OrderRun {

    private StoreOrderActivity storeOrders() {
        return fromPersonalTab(VENDOR, R.id.personal_store_order_layout);
    }

    /**
     * Returns the RecyclerView of page i of the store order pager; the tests treat page 0 as
     * unpaid orders and page 1 as paid ones waiting to ship.
     */
    private static RecyclerView tab(StoreOrderActivity orders, int i) {
        return tab(orders, R.id.order_store_tab_layout, R.id.order_store_view_pager, i);
    }

    /** The price field of the first goods line of an order row. */
    private static TextView priceField(View orderRow) {
        return row(orderRow.findViewById(R.id.store_order_list_item_goods_list), 0)
                .findViewById(R.id.store_order_list_item_goods_list_item_money_edit);
    }

    /**
     * Reads the first goods line's price from the backend's order detail rather than from the
     * screen, and turns it into a String with "" + so the asserts compare its text form.
     */
    private String linePrice(String orderId) {
        Map<String, Object> detail = result(call((n, s) -> n.orderDetail(s, VENDOR_ID, orderId)));
        return "" + ((Map<?, ?>) ((java.util.List<?>) detail.get("order_goods")).get(0)).get("price");
    }

    /** The cancel popup showing: confirm without a reason, then with reason row i. */
    private static void cancelWithReason(int i) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // Confirming before a reason is picked must show a toast and leave the popup open; only
        // after row i is tapped does confirm close it.
        tap(content.findViewById(R.id.popup_store_order_cancel_confirm));
        assertEquals("请选择取消订单的原因", lastToast());
        assertTrue(popup.isShowing());
        tap(row(content.findViewById(R.id.popup_store_order_cancel_list), i));
        tap(content.findViewById(R.id.popup_store_order_cancel_confirm));
        assertFalse(popup.isShowing());
    }

    @Test
    public void theStoreChangesAPriceBeforePayment() {
        // order(2) is expected to total 336.00, twice the 168.00 line price seen in
        // aPaidOrderKeepsItsPrice. After the line is set to 150, the order head and the row should
        // read 2 × 150 = 300.00.
        String id = order(2);
        StoreOrderActivity orders = storeOrders();
        View row = row(tab(orders, 0), 0);
        assertEquals("鹿城鞋厂", text(row, R.id.store_order_list_item_shop_name));
        assertEquals("￥336.00", text(row, R.id.store_order_list_item_total_money));
        // The same button toggles: the first tap opens the price field and relabels the button,
        // and the second tap sends the price.
        tap(row.findViewById(R.id.store_order_list_item_change_price));
        assertEquals("确认修改", text(row, R.id.store_order_list_item_change_price));
        priceField(row).setText("150");
        tap(row.findViewById(R.id.store_order_list_item_change_price));
        assertTrue(AppRun.until(() -> "150.00".equals(linePrice(id))));
        assertEquals("300.00", "" + orderHead(id).get("price"));
        assertEquals("￥300.00", text(row(tab(orders, 0), 0), R.id.store_order_list_item_total_money));
    }

    @Test
    public void twoOrdersRepricedAtOnceAreBothChanged() {
        // Rows list the newest order first, so row 0 is newer and row 1 older, as the final
        // asserts show. Both price fields are open at once and the second row is confirmed before
        // the first, so each row must keep its own edited price.
        String older = order(1);
        String newer = order(1);
        RecyclerView list = tab(storeOrders(), 0);
        View first = row(list, 0);
        View second = row(list, 1);
        tap(first.findViewById(R.id.store_order_list_item_change_price));
        priceField(first).setText("100");
        tap(second.findViewById(R.id.store_order_list_item_change_price));
        priceField(second).setText("120");
        tap(second.findViewById(R.id.store_order_list_item_change_price));
        tap(first.findViewById(R.id.store_order_list_item_change_price));
        assertTrue(AppRun.until(() -> "100.00".equals(linePrice(newer))));
        assertEquals("120.00", linePrice(older));
    }

    @Test
    public void aPaidOrderKeepsItsPrice() {
        String id = order(1);
        RecyclerView list = tab(storeOrders(), 0);
        // The row is taken while the order is still unpaid and pay changes only the backend. The
        // server must therefore refuse the new price with a toast and keep 168.00.
        View row = row(list, 0);
        pay(id);
        tap(row.findViewById(R.id.store_order_list_item_change_price));
        priceField(row).setText("1");
        tap(row.findViewById(R.id.store_order_list_item_change_price));
        assertTrue(AppRun.until(() -> "订单已付款，不能修改价格".equals(lastToast())));
        assertEquals("168.00", linePrice(id));
    }

    @Test
    public void theStoreCancelsAnOrderWithAReason() {
        String id = order(1);
        RecyclerView list = tab(storeOrders(), 0);
        tap(row(list, 0).findViewById(R.id.store_order_list_item_cancel_order));
        // Reason row 1 is expected to be stored as the cancel reason; a cancelled order gets
        // status -1 and leaves the first page.
        cancelWithReason(1);
        assertTrue(AppRun.until(() -> count(list) == 0));
        assertEquals("-1", status(id));
        assertEquals("商品缺货，无法发货", orderHead(id).get("cancelreason"));
    }

    @Test
    public void theStoreOrderDetailShowsTheBuyerCallsChatsAndChangesThePrice() {
        String id = order(2);
        StoreOrderActivity orders = storeOrders();
        RecyclerView list = tab(orders, 0);
        tap(row(list, 0));
        // peekNextStartedActivityForResult leaves the intent for AppRun.next and keeps it, so the
        // detail's result can be handed back at the end.
        Intent open = shadowOf(orders).peekNextStartedActivityForResult().intent;
        StoreOrderDetailActivity detail = AppRun.next(orders);
        assertTrue(AppRun.until(() -> text(detail, R.id.store_order_detail_order_number).equals(ordersn(id))));
        assertEquals("李明", text(detail, R.id.store_order_detail_receive_name));
        assertEquals("鹿城鞋厂", text(detail, R.id.store_order_detail_shop_name));
        assertEquals("尽快发货", text(detail, R.id.store_order_detail_message));
        assertEquals("￥336.00", text(detail, R.id.store_order_detail_order_money));
        click(detail, R.id.store_order_detail_call_layout);
        // Calling dials the buyer's number, while chat addresses the buyer's id with the shop name
        // as its title.
        assertEquals("tel:" + BUYER, shadowOf(detail).getNextStartedActivity().getDataString());
        click(detail, R.id.store_order_detail_message_layout);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(BUYER_ID, chat.getData().getQueryParameter("targetId"));
        assertEquals("鹿城鞋厂", chat.getData().getQueryParameter("title"));

        click(detail, R.id.store_order_detail_change_price);
        RecyclerView goods = detail.findViewById(R.id.store_order_detail_goods_list);
        ((TextView) row(goods, 0).findViewById(R.id.store_order_list_item_goods_list_item_money_edit)).setText("150");
        click(detail, R.id.store_order_detail_change_price);
        // This assert is not polled, so the detail's total must update locally before the save
        // reaches the backend.
        assertEquals("￥300.00", text(detail, R.id.store_order_detail_order_money));
        assertTrue(AppRun.until(() -> "150.00".equals(linePrice(id))));
        click(detail, R.id.store_order_detail_back);
        // The list row is expected to show the new total only after the detail's result code is
        // handed back to the order list.
        shadowOf(orders).receiveResult(open, shadowOf(detail).getResultCode(), null);
        assertTrue(AppRun.until(() -> "￥300.00".equals(text(row(list, 0), R.id.store_order_list_item_total_money))));
    }

    @Test
    public void theStoreOrderDetailCancelsOrShips() {
        String unpaid = order(1);
        String paid = order(1);
        // Page 0 holds only the unpaid order, as the count reaching 0 after its cancel shows,
        // while the paid order waits on page 1.
        pay(paid);
        StoreOrderActivity orders = storeOrders();
        RecyclerView toPay = tab(orders, 0);
        tap(row(toPay, 0));
        Intent open = shadowOf(orders).peekNextStartedActivityForResult().intent;
        StoreOrderDetailActivity detail = AppRun.next(orders);
        click(detail, R.id.store_order_detail_cancel_order);
        cancelWithReason(0);
        assertTrue(AppRun.until(detail::isFinishing));
        assertEquals("-1", status(unpaid));
        shadowOf(orders).receiveResult(open, shadowOf(detail).getResultCode(), null);
        assertTrue(AppRun.until(() -> count(toPay) == 0));

        tap(row(tab(orders, 1), 0));
        StoreOrderDetailActivity toShip = AppRun.next(orders);
        // The ship controls show for the paid order. Result code 2 from the send screen must hide
        // them and become the detail's own result code on back.
        assertEquals(View.VISIBLE, toShip.findViewById(R.id.store_order_detail_for_send_layout).getVisibility());
        click(toShip, R.id.store_order_detail_send);
        Intent send = shadowOf(toShip).peekNextStartedActivityForResult().intent;
        assertEquals(StoreOrderSendActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(paid, send.getStringExtra("id"));
        shadowOf(toShip).receiveResult(send, 2, null);
        assertEquals(View.GONE, toShip.findViewById(R.id.store_order_detail_for_send_layout).getVisibility());
        click(toShip, R.id.store_order_detail_back);
        assertEquals(2, shadowOf(toShip).getResultCode());
    }

    /** Writes a CODE_128 barcode of the text as a PNG, the picture the scanner stand-in sees. */
    private static File barcode(String text) throws Exception {
        // ZXing lays the CODE_128 code out in a 400 × 120 matrix. Each set module becomes an
        // opaque black pixel and each unset one opaque white, giving dark bars on a light ground
        // for the decoder.
        BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, 400, 120);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File file = File.createTempFile("waybill", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Native graphics mode gives Bitmap real pixels and PNG encoding, which the barcode file and
     * its decoding on the scan screen need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theStoreShipsWithACourierAndAScannedWaybillAndTheBuyerReceives() throws Exception {
        String id = order(1);
        pay(id);
        StoreOrderActivity orders = storeOrders();
        RecyclerView toShip = tab(orders, 1);
        tap(row(toShip, 0).findViewById(R.id.store_order_list_item_send));
        Intent sendIntent = shadowOf(orders).peekNextStartedActivityForResult().intent;
        StoreOrderSendActivity send = AppRun.next(orders);
        assertEquals("李明", text(send, R.id.store_order_send_name));
        assertEquals("浙江省温州市鹿城区双屿街道鞋都大道88号", text(send, R.id.store_order_send_address));
        assertEquals("尽快发货", text(send, R.id.store_order_send_remark));
        // Confirming without a courier, and later without a waybill number, must show a toast and
        // leave the send screen open.
        click(send, R.id.store_order_send_confirm);
        assertEquals("请选择快递公司", lastToast());

        click(send, R.id.store_order_send_company_layout);
        Intent pick = shadowOf(send).peekNextStartedActivityForResult().intent;
        StoreOrderCourierComActivity couriers = AppRun.next(send);
        RecyclerView groups = couriers.findViewById(R.id.store_order_courier_com_list);
        RecyclerView index = couriers.findViewById(R.id.store_order_courier_index_list);
        assertEquals("常用快递", text(row(groups, 0), R.id.store_courier_com_list_head_item_title));
        // Index row 0 is the ↑ entry and row 6 the letter S; tapping S must scroll the group list
        // so that group 6, titled S, is on screen.
        assertEquals("↑", text(row(index, 0), R.id.store_courier_index_list_item_name));
        View s = row(index, 6);
        assertEquals("S", text(s, R.id.store_courier_index_list_item_name));
        tap(s);
        assertTrue(((LinearLayoutManager) groups.getLayoutManager()).findLastVisibleItemPosition() >= 6);
        View sGroup = row(groups, 6);
        assertEquals("S", text(sGroup, R.id.store_courier_com_list_item_title));
        // Tapping the second courier in the S group finishes the picker with result code 3, which
        // is handed to the send screen together with the picker's result intent.
        tap(row(sGroup.findViewById(R.id.store_courier_com_list_item_express_list), 1));
        assertEquals(3, shadowOf(couriers).getResultCode());
        shadowOf(send).receiveResult(pick, 3, shadowOf(couriers).getResultIntent());
        assertEquals("申通快递", text(send, R.id.store_order_send_company_name));
        click(send, R.id.store_order_send_confirm);
        assertEquals("请输入运单编号", lastToast());

        // QRCodeView reads the image named by the qrcode.image property; the finally clears it so
        // later tests do not scan this barcode.
        System.setProperty("qrcode.image", barcode("STO7788990011").getPath());
        try {
            click(send, R.id.store_order_send_scan);
            Intent scanIntent = shadowOf(send).peekNextStartedActivityForResult().intent;
            StoreOrderScanActivity scan = AppRun.next(send);
            // The scan screen finishes by itself once the barcode in the image is read, so the
            // test only waits and then forwards its result.
            assertTrue(AppRun.until(scan::isFinishing));
            shadowOf(send).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        } finally {
            System.clearProperty("qrcode.image");
        }
        assertEquals("STO7788990011", text(send, R.id.store_order_send_waybill_number));
        click(send, R.id.store_order_send_confirm);
        assertTrue(AppRun.until(send::isFinishing));
        shadowOf(orders).receiveResult(sendIntent, shadowOf(send).getResultCode(), null);
        // Shipping moves the order off page 1 and sets status 2; the buyer's confirm receive on
        // page 2 of their orders then sets status 3.
        assertTrue(AppRun.until(() -> count(toShip) == 0));
        assertEquals("2", status(id));

        OrderActivity mine = fromPersonalTab(BUYER, R.id.personal_order_layout);
        View shipped = row(tab(mine, R.id.order_tab_layout, R.id.order_view_pager, 2), 0);
        tap(shipped.findViewById(R.id.order_list_item_confirm_receive));
        assertEquals("3", status(id));
        Map<String, Object> logistics = result(call((n, c) -> n.orderLogisticsInfo(c, BUYER_ID, id)));
        // The backend must store the scanned text as the waybill number and STO as the courier
        // code chosen in the picker.
        assertEquals("STO7788990011", ((Map<?, ?>) logistics.get("order")).get("expresssn"));
        assertEquals("STO", ((Map<?, ?>) logistics.get("order")).get("express"));
    }
}
