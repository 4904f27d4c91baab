/*
 * Tests ShopGoodsDetailActivity for the buyer and the vendor. The spec popup chooses pair or
 * single foot, size and colour, then either adds to the backend cart or starts
 * OrderConfirmActivity with the chosen spec. The message and call buttons target the vendor, and
 * the sole-factory list shows one factory with a VIP offer to a non-member but every factory to a
 * member. It also checks the order of the popup's refusals, that a popup opened while requests are
 * held fills in once they finish, and that a vendor cannot buy its own goods.
 */
package com.garvavex.shoes.Shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Message.MessageConversationActivity;
import com.garvavex.shoes.Personal.PersonalOpenVipActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail: spec popup, add to cart, buy now, chat, call, open VIP, the sole factories. */
public class GoodsDetailJobTest extends ShopJobBase {

    /** Logs in and opens the newest goods (the vendor's men's shoe, goods 1) from the new-goods feed. */
    private ShopGoodsDetailActivity openNewestGoods(String mobile) {
        return openNewestGoods(logInToPortal(mobile));
    }

    /**
     * Opens row 0 of the new-goods feed; this overload lets a test prepare the portal first.
     */
    private ShopGoodsDetailActivity openNewestGoods(PortalActivity portal) {
        return openGoods(portal, 0);
    }

    /** Picks the size and colour at these positions in the popup (after a category). */
    private static void pick(View popup, int size, int colour) {
        // A negative index skips that choice, which lets a test leave size or colour unset.
        if (size >= 0) {
            tap(row(popup.findViewById(R.id.shop_goods_detail_select_code_list), size));
        }
        if (colour >= 0) {
            tap(row(popup.findViewById(R.id.shop_goods_detail_select_color_list), colour));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void buyerChoosesASpecAndAddsItToTheCart() {
        ShopGoodsDetailActivity goods = openNewestGoods(BUYER);
        assertEquals("￥168.00", text(goods, R.id.shop_goods_detail_money));
        assertEquals("型号:XY-2501", text(goods, R.id.shop_goods_detail_model));
        SliderLayout banner = goods.findViewById(R.id.shop_goods_detail_banner);
        Map<String, Object> shown = (Map<String, Object>) result(post("app/Shaping/goods_detail", "userid", BUYER_ID, "goodsid", "1")).get("goods");
        // The banner's current slide is the first thumb URL that goods_detail returns.
        assertEquals(((List<Map<String, Object>>) shown.get("thumbs")).get(0).get("url"), banner.getCurrentSlider().getUrl());
        assertEquals("共有1个厂家有此鞋底", text(goods, R.id.shop_goods_detail_shop_number));

        View popup = specPopup(goods);
        // Pair, men's sizes, size row 2 and colour row 0, with one add raising the count to 2; the
        // cart line stores these as codes: type "1", sex "1", size "40", total "2".
        tap(popup.findViewById(R.id.shop_goods_detail_select_double));
        tap(popup.findViewById(R.id.shop_goods_detail_select_code_man));
        pick(popup, 2, 0);
        tap(popup.findViewById(R.id.shop_goods_detail_select_add));
        tap(popup.findViewById(R.id.shop_goods_detail_select_join));
        waitForToast("加入购物车成功");
        Map<String, Object> line = cartLines().get(0);
        assertEquals("1", line.get("type"));
        assertEquals("1", line.get("sex"));
        assertEquals("40", line.get("size"));
        assertEquals("2", line.get("total"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void buyNowOpensOrderConfirmWithTheChosenSpec() {
        ShopGoodsDetailActivity goods = openNewestGoods(BUYER);
        View popup = specPopup(goods);
        tap(popup.findViewById(R.id.shop_goods_detail_select_single_left));
        // A single left shoe is priced at 90.00, against 168.00 for the pair.
        assertEquals("￥90.00", ((TextView) popup.findViewById(R.id.shop_goods_detail_select_price)).getText().toString());
        tap(popup.findViewById(R.id.shop_goods_detail_select_code_man));
        // Size row 0 gives size 38 in the order below.
        pick(popup, 0, 1);
        tap(popup.findViewById(R.id.shop_goods_detail_select_busy));
        Intent order = shadowOf(goods).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getIntExtra("state", 0));
        // Buy-now hands the item in the list extra with readable labels (左脚, 男鞋) rather than the
        // codes the cart line keeps.
        Map<String, Object> item = ((List<Map<String, Object>>) order.getSerializableExtra("list")).get(0);
        assertEquals("左脚", item.get("type"));
        assertEquals("男鞋", item.get("sex"));
        assertEquals("38", item.get("size"));
        assertEquals("90.00", item.get("price"));
        assertEquals("1", item.get("goodsId"));
    }

    @Test
    public void aSpecPopupTappedBeforeTheDetailsCameOpensWithThemLater() {
        PortalActivity portal = logInToPortal(BUYER);
        View images = row(portal, R.id.new_goods_list, 0).findViewById(R.id.portal_new_list_item_img_list);
        tap(row(images, 0).findViewById(R.id.public_img_list_item_img));
        // Requests are held after the tap but before the detail screen starts, so the popup is
        // opened while the details are still missing.
        holdRequests();
        ShopGoodsDetailActivity goods = AppRun.next(portal);
        click(goods, R.id.shop_goods_detail_select_layout);
        releaseRequests();
        // Once the held requests finish, the price appears with its ￥ sign.
        assertTrue(AppRun.until(() -> text(goods, R.id.shop_goods_detail_money).startsWith("￥")));
        View popup = specPopup(goods);
        // The popup opened after that shows the men's size option, so the late details reached it.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.shop_goods_detail_select_code_man).getVisibility());
    }

    @Test
    public void chatCallAndOpenVipReachTheVendor() {
        // Registers a second factory for goods 1's sole.
        post("app/Shaping/AddSolegoods", "userid", FACTORY_ID, "goods_id", "1", "photos", "http://127.0.0.1/a.png",
                "goodssn", "DD-302", "attribute", "1");
        ShopGoodsDetailActivity goods = openNewestGoods(BUYER);
        click(goods, R.id.shop_goods_detail_message_layout);
        Intent chat = shadowOf(goods).getNextStartedActivity();
        // Chat is opened through a URI whose query names the vendor id and the shop's title, and
        // the package manager resolves it to MessageConversationActivity.
        assertEquals("1", chat.getData().getQueryParameter("targetId"));
        assertEquals("温州鞋样工作室", chat.getData().getQueryParameter("title"));
        assertEquals(MessageConversationActivity.class.getName(),
                context.getPackageManager().resolveActivity(chat, 0).activityInfo.name);

        click(goods, R.id.shop_goods_detail_call_layout);
        Intent call = shadowOf(goods).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Calls the vendor's mobile directly with ACTION_CALL.
        assertEquals("tel:" + VENDOR, call.getDataString());

        // two factories make this sole: a non-member sees the first and is offered VIP
        assertEquals("共有2个厂家有此鞋底", text(goods, R.id.shop_goods_detail_shop_number));
        // Two factories are counted, but a non-member's list shows only one row.
        assertEquals(1, count(goods, R.id.shop_goods_detail_shop_list));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.shop_goods_detail_vip_layout).getVisibility());
        click(goods, R.id.shop_goods_detail_open_vip);
        assertEquals(PersonalOpenVipActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberSeesEveryFactory() {
        post("app/Shaping/AddSolegoods", "userid", FACTORY_ID, "goods_id", "1", "photos", "http://127.0.0.1/a.png",
                "goodssn", "DD-302", "attribute", "1");
        // Buys VIP before logging in; the tab switches below make the membership count.
        buyVip(BUYER);
        PortalActivity portal = logInToPortal(BUYER);
        // LoginActivity judges membership by the end time stored before this login; the personal
        // tab's silent re-login then counts it
        tab(portal, 3);
        tab(portal, 0);
        ShopGoodsDetailActivity goods = openNewestGoods(portal);
        // A member sees both factory rows and no VIP offer.
        assertTrue(AppRun.until(() -> count(goods, R.id.shop_goods_detail_shop_list) == 2));
        assertEquals(View.GONE, goods.findViewById(R.id.shop_goods_detail_vip_layout).getVisibility());
    }

    @Test
    public void addingWithoutSizeOrColourIsRefused() {
        ShopGoodsDetailActivity goods = openNewestGoods(BUYER);
        View popup = specPopup(goods);
        tap(popup.findViewById(R.id.shop_goods_detail_select_double));
        tap(popup.findViewById(R.id.shop_goods_detail_select_code_man));
        tap(popup.findViewById(R.id.shop_goods_detail_select_join));
        // Size is checked before colour.
        assertEquals("请选择鞋子码数", lastToast());
        // Size row 1 is picked and colour is skipped, so only the colour check is left to refuse
        // the add.
        pick(popup, 1, -1);
        tap(popup.findViewById(R.id.shop_goods_detail_select_join));
        assertEquals("请选择颜色和款式", lastToast());
        // Neither refusal put anything in the backend cart.
        assertTrue(((List<?>) post("app/Shaping/mycart", "userid", BUYER_ID).get("result")).isEmpty());
    }

    @Test
    public void buyingOnesOwnGoodsIsRefused() {
        // Logged in as the vendor, who owns goods 1.
        ShopGoodsDetailActivity goods = openNewestGoods(VENDOR);
        click(goods, R.id.shop_goods_detail_join);
        assertEquals("不能购买自家商品", lastToast());
        click(goods, R.id.shop_goods_detail_busy);
        assertEquals("不能购买自家商品", lastToast());
        // Both buttons refuse and no screen is started.
        assertEquals(null, shadowOf(goods).getNextStartedActivity());
    }
}
