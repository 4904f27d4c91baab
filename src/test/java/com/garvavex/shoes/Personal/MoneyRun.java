package com.garvavex.shoes.Personal;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;

import java.util.Map;
import java.util.function.BiConsumer;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the money job tests share: the personal tab's screens, the pay popup, and orders made as the app makes them. */
abstract class MoneyRun extends JobTest {

    /** The vendor's first goods item, 168.00 a pair. */
    static final String GOODS = "1";

    /** Opens the personal tab of the portal and clicks one of its rows; answers the screen it starts. */
    <T extends Activity> T fromPersonalTab(PortalActivity portal, int row) {
        click(portal, R.id.portal_personal_layout);
        click(portal, row);
        return AppRun.next(portal);
    }

    /** Logs in and opens PersonalOpenVipActivity the way PersonalInfoActivity does. */
    PersonalOpenVipActivity openVip(String mobile) {
        PersonalInfoActivity info = fromPersonalTab(logInToPortal(mobile), R.id.personal_head_img);
        click(info, R.id.personal_info_open_vip);
        return AppRun.next(info);
    }

    /** Types the pay password into the showing PayPopupWindow and confirms it. */
    static void enterPayPassword(String password) {
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("pay popup showing", popup != null && popup.isShowing());
        ((TextView) popup.getContentView().findViewById(R.id.popup_pay_password_input)).setText(password);
        assertTrue(popup.getContentView().findViewById(R.id.popup_pay_password_confirm).performClick());
        AppRun.settle();
    }

    static boolean payPopupShowing() {
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing();
    }

    static void waitForToast(String text) {
        assertTrue("toast " + text + ", last: " + lastToast(), AppRun.until(() -> text.equals(lastToast())));
    }

    /** Puts the WeChat app on the device, so that a WeChat payment reaches the billing stand-in. */
    void installWeChat() {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.tencent.mm";
        shadowOf(context.getPackageManager()).installPackage(app);
    }

    /** One NetResource call as a screen makes it; answers its result, failing on any error_code but "0". */
    @SuppressWarnings("unchecked")
    <T> T call(BiConsumer<NetResource, Subscriber<Map<String, Object>>> request) {
        Map<String, Object>[] answer = new Map[1];
        request.accept(new NetResource(context), new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(Map<String, Object> map) {
                answer[0] = map;
            }
        });
        assertTrue(AppRun.until(() -> answer[0] != null));
        assertEquals("" + answer[0].get("reason"), "0", answer[0].get("error_code"));
        return (T) answer[0].get("result");
    }

    String idOf(String mobile) {
        Map<String, Object> user = call((n, s) -> n.login(s, mobile, PASSWORD));
        return "" + user.get("id");
    }

    /**
     * The buyer orders pairs of GOODS the way OrderConfirmActivity.commitOrder does (to a new
     * receive address); answers the result: ordersn, price, order_ids.
     */
    Map<String, Object> buyerOrders(int pairs) {
        String buyer = idOf(BUYER);
        Map<String, Object> address = call((n, s) -> n.addAddress(s, buyer, "李明", BUYER, "浙江省", "温州市", "鹿城区",
                "浙江省温州市鹿城区", "双屿街道", "鞋都大道88号"));
        return call((n, s) -> n.commitOrder(s, buyer, "" + address.get("id"), "0", "0", "", "1", GOODS, "1", "40", "1",
                "x", "" + pairs));
    }

    /** The buyer pays one pair from the balance, the vendor ships, the buyer confirms: the vendor earns 168.00. */
    void vendorSellsOnePair() {
        Map<String, Object> order = buyerOrders(1);
        String buyer = idOf(BUYER);
        String orderId = "" + order.get("order_ids");
        call((n, s) -> n.orderPay(s, buyer, "1", "" + order.get("ordersn")));
        String vendor = idOf(VENDOR);
        call((n, s) -> n.myStoreOrderConfirmSend(s, vendor, orderId, "顺丰速运", "SF", "SF1001"));
        call((n, s) -> n.orderConfirmReceive(s, buyer, orderId));
    }

    /** The balance GetBalance answers for the user. */
    String balanceOf(String mobile) {
        String id = idOf(mobile);
        Map<String, Object> answer = call((n, s) -> n.getMyBalance(s, id));
        return "" + answer.get("balance");
    }

    /** The status of the buyer's order as the order detail reads it. */
    String orderStatus(String orderId) {
        Map<String, Object> detail = call((n, s) -> n.orderDetail(s, idOf(BUYER), orderId));
        return "" + ((Map<?, ?>) detail.get("orders")).get("order_status");
    }
}
