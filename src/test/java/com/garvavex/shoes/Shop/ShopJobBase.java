package com.garvavex.shoes.Shop;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.Portal.fragment.PortalFragment;
import com.garvavex.shoes.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the shop job tests: the portal's shop pages (店铺, 新款, 收藏), the spec
 * popup, and the stores and carts other users make meanwhile.
 */
abstract class ShopJobBase extends JobTest {

    /** Opens one of the portal's four tabs (0 portal ... 3 personal). */
    static void tab(PortalActivity portal, int index) {
        int[] ids = {R.id.portal_portal_layout, R.id.portal_shoes_circle_layout, R.id.portal_message_layout, R.id.portal_personal_layout};
        click(portal, ids[index]);
    }

    /** Taps the shop page's title in the tab strip (0 店铺, 1 新款, 2 收藏) and returns the page's fragment. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T openShopPage(PortalActivity portal, int index, Class<T> type) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) portal.findViewById(R.id.shop_tab_layout)).getChildAt(0);
        strip.getChildAt(index).performClick();
        AppRun.settle();
        Fragment shops = portal.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PortalFragment).findFirst().get();
        for (Fragment f : shops.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Scrolls the list down a little at a time until it has more rows than before, or its end. */
    static void scrollForMore(RecyclerView list) {
        int before = count(list);
        for (int i = 0; i < 500 && count(list) == before && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 30);
            shadowOf(getMainLooper()).idle();
        }
        AppRun.until(() -> count(list) > before);
    }

    /** Opens the goods of this new-goods feed row (0: goods 1, the men's shoe; 2: goods 3, the children's) by its image. */
    static ShopGoodsDetailActivity openGoods(PortalActivity portal, int feedRow) {
        View images = row(portal, R.id.new_goods_list, feedRow).findViewById(R.id.portal_new_list_item_img_list);
        tap(row(images, 0).findViewById(R.id.public_img_list_item_img));
        ShopGoodsDetailActivity goods = AppRun.next(portal);
        assertTrue(AppRun.until(() -> text(goods, R.id.shop_goods_detail_money).startsWith("￥")));
        return goods;
    }

    /** Opens the spec popup and answers its content view. */
    static View specPopup(ShopGoodsDetailActivity goods) {
        click(goods, R.id.shop_goods_detail_select_layout);
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Puts goods into the buyer's cart the way the goods screen's "加入购物车" does. */
    static void addToCart(String goodsId, String type, String size, String sex, String total) {
        post("app/Shaping/addcart", "userid", BUYER_ID, "goodsid", goodsId, "type", type, "size", size, "sex", sex,
                "colour", "c" + goodsId, "total", total);
    }

    /** The buyer's cart lines, store after store, as the backend keeps them. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> cartLines() {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> store : (List<Map<String, Object>>) post("app/Shaping/mycart", "userid", BUYER_ID).get("result")) {
            lines.addAll((List<Map<String, Object>>) store.get("cart"));
        }
        return lines;
    }

    /** Another user registers a shoe-pattern store with this mobile and publishes one goods item; answers its id. */
    String newPatternStore(String mobile) {
        register(mobile, "1", "1", "");
        String id = idOf(mobile);
        String number = mobile.substring(7);
        post("app/Shaping/UpVendorsName", "userid", id, "vendors_name", "鞋样店" + number);
        post("app/Shaping/add_goods", "userid", id, "photos", context.getString(R.string.base_url) + "goods/" + id + ".jpg",
                "description", "鞋样" + number, "marketprice", "100.00", "goodssn", "SN-鞋样" + number,
                "isonly", "0", "shoesizeboy", "40,41", "shoesizegirl", "", "shoesizechild", "", "isrecommend", "0");
        return id;
    }
}
