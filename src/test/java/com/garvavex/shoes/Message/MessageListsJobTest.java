/*
 * Tests the message tab's two lists, push notices and system messages, each reached through
 * fromMessageTab, which logs in, taps a row and settles. System messages are produced by server
 * calls made as other users. groupSend logs in through the network service and posts an ad, and
 * the logistics test creates, pays for and ships an order. The tests check newest-first order,
 * pull-to-refresh, the empty page, row types chosen by channel, and loading of a further page as
 * the list nears its end.
 */
package com.garvavex.shoes.Message;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Message.adapter.MessageSystemListAdapter;
import com.garvavex.shoes.Order.LogisticsInfoActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.ShoeCircle.ShoesCircleADDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Push notices (MessagePushActivity) and system messages (MessageSystemActivity), from the message tab. */
public class MessageListsJobTest extends JobTest {

    /** Logs in, opens the message tab and taps its row: 0 系统消息, 1 推送消息. */
    private <T extends Activity> T fromMessageTab(String mobile, int row) {
        PortalActivity portal = logInToPortal(mobile);
        click(portal, R.id.portal_message_layout);
        RecyclerView entries = portal.findViewById(R.id.message_list);
        entries.findViewHolderForAdapterPosition(row).itemView.performClick();
        T screen = AppRun.next(portal);
        AppRun.settle();
        return screen;
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.message_system_list);
    }

    /** Another user, on their own phone, group-sends an ad as PersonalPayActivity (type 3) does. */
    private Map<String, Object> groupSend(String fromMobile, String description, String payType) {
        // Logs in as the sender to take its id from the login result; the "" + turns the id into
        // text whatever type it came as.
        String from = "" + ((Map<?, ?>) call((n, s) -> n.login(s, fromMobile, PASSWORD)).get("result")).get("id");
        // payType decides the outcome: the tests pass "1" for an ad that is paid and sent and "21"
        // for one that is not sent.
        return call((n, s) -> n.messageADGroupIntroduce(s, from, description, context.getString(R.string.base_url) + "ad.jpg",
                "1", payType, "1"));
    }

    @Test
    public void pushNoticesListNewestFirstAndRefreshByPulling() {
        MessagePushActivity push = fromMessageTab(BUYER, 1);
        assertEquals("推送消息", text(push, R.id.tv_title));
        // The two notices come from the seeded data, and row 0 is the newest.
        assertEquals(2, list(push).getAdapter().getItemCount());
        assertEquals("鞋圈每位用户可免费发布3次，开通会员享更多特权。", rowText(list(push), 0, R.id.system_msg_list_single_msg_item_content));
        assertEquals("2025-01-02 09:00:00", rowText(list(push), 0, R.id.system_msg_list_single_msg_item_time));

        // A withdrawal request makes the server add a push notice, which a pull must bring in as a
        // third row at the top.
        post("app/Shaping/CreateWithdrawalsOrder", "userid", idOf(BUYER), "price", "100",
                "cashaccount", "6222000011112222", "payee", "张三");
        pullToRefresh(push.findViewById(R.id.message_system_refresh));
        // until polls the row count, then settle lets the rows bind before row 0 is read.
        assertTrue(AppRun.until(() -> list(push).getAdapter().getItemCount() == 3));
        AppRun.settle();
        assertTrue(rowText(list(push), 0, R.id.system_msg_list_single_msg_item_content).startsWith("您的提现申请（¥100.00）已提交"));
    }

    @Test
    public void aGroupAdPaidFromTheBalanceArrivesAndOpensItsDetail() {
        assertEquals("支付成功", groupSend(BUYER, "求购男鞋鞋样", "1").get("reason"));
        MessageSystemActivity system = fromMessageTab(VENDOR, 0);
        assertEquals(1, list(system).getAdapter().getItemCount());
        assertEquals("求购男鞋鞋样", rowText(list(system), 0, R.id.message_system_list_item_ad_content));
        assertTrue(rowText(list(system), 0, R.id.message_system_list_item_ad_time).matches("\\d{4}-\\d\\d-\\d\\d .*"));

        row(list(system), 0).findViewById(R.id.message_system_list_item_ad_layout).performClick();
        ShoesCircleADDetailActivity detail = AppRun.next(system);
        assertTrue(AppRun.until(() -> "鹿城鞋厂".equals(text(detail, R.id.shoes_circle_ad_detail_name))));
        assertEquals("求购男鞋鞋样", text(detail, R.id.shoes_circle_ad_detail_content));
    }

    @Test
    public void anUnpaidGroupAdDoesNotArriveAndTheEmptyPageShows() {
        // With payType "21" the call still returns error_code 0, but the ad is not delivered, so
        // the vendor has no system messages.
        assertEquals("0", "" + groupSend(BUYER, "求购女鞋鞋样", "21").get("error_code"));
        MessageSystemActivity system = fromMessageTab(VENDOR, 0);
        // With no rows, the loading layout is shown and the list is hidden.
        assertEquals(View.VISIBLE, system.findViewById(R.id.public_loading_layout).getVisibility());
        assertEquals(View.GONE, list(system).getVisibility());
    }

    @Test
    public void aShippedOrderArrivesAndOpensItsLogistics() {
        String buyer = idOf(BUYER);
        Map<?, ?> address = result(post("app/Shaping/address", "userid", buyer, "realname", "张三",
                "mobile", "13900000009", "province", "浙江省", "city", "温州市", "area", "鹿城区",
                "region", "浙江省温州市鹿城区", "street", "双屿街道", "address", "鞋都大道1号"));
        Map<?, ?> order = result(post("app/Shaping/createorder", "userid", buyer, "addressid", "" + address.get("id"),
                "mode", "1", "goodsid", "1", "type", "1", "size", "40", "sex", "1", "colour", "c1", "total", "1"));
        // Marks the order paid, then the vendor ships it; the shipment produces the buyer's
        // logistics message.
        post("app/Shaping/Updateorder?status=1", "userid", buyer, "paytype", "1", "ordersn", "" + order.get("ordersn"));
        post("app/Shaping/delivery", "userid", idOf(VENDOR), "orders_id", "" + order.get("order_ids"),
                "expresscom", "顺丰速运", "express", "SF", "expresssn", "SF1234567890");

        MessageSystemActivity system = fromMessageTab(BUYER, 0);
        assertEquals(1, list(system).getAdapter().getItemCount());
        assertEquals("物流通知", rowText(list(system), 0, R.id.message_system_list_item_logistics_state));
        row(list(system), 0).findViewById(R.id.message_system_list_item_logistics_layout).performClick();
        LogisticsInfoActivity logistics = AppRun.next(system);
        assertTrue(AppRun.until(() -> "SF1234567890".equals(text(logistics, R.id.logistics_info_deliver_number))));
        assertEquals("顺丰速运", text(logistics, R.id.logistics_info_deliver));
    }

    @Test
    public void onlyChannelZeroIsAnAdRow() {
        // Each row carries only a channel, which is all getItemViewType reads here.
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String channel : new String[]{"0", "1", "2"}) {
            Map<String, Object> row = new HashMap<>();
            row.put("channel", channel);
            rows.add(row);
        }
        MessageSystemListAdapter adapter = new MessageSystemListAdapter(context, rows);
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        for (int i = 0; i < rows.size(); i++) {
            // Only channel "0" gives an ADHolder; "1" and "2" give other holders.
            assertEquals(i == 0, adapter.onCreateViewHolder(parent, adapter.getItemViewType(i)) instanceof MessageSystemListAdapter.ADHolder);
        }
    }

    @Test
    public void systemMessagesLoadTheNextPageNearTheEnd() {
        // Twelve ads, two more than the first page of ten.
        for (int i = 1; i <= 12; i++) {
            groupSend(BUYER, "求购鞋样" + i, "1");
        }
        MessageSystemActivity system = fromMessageTab(VENDOR, 0);
        RecyclerView list = list(system);
        assertEquals(10, list.getAdapter().getItemCount());
        // Newest first: the last ad sent is row 0.
        assertEquals("求购鞋样12", rowText(list(system), 0, R.id.message_system_list_item_ad_content));
        // Scrolling to position 8, near the end of the first page, triggers loading of the
        // remaining two rows.
        list.scrollToPosition(8);
        assertTrue(AppRun.until(() -> list.getAdapter().getItemCount() == 12));
        list.scrollToPosition(11);
        AppRun.settle();
        // The oldest ad ends up as the last row, at index 11.
        assertEquals("求购鞋样1", rowText(list(system), 11, R.id.message_system_list_item_ad_content));
    }
}
