package com.garvavex.shoes.Shop;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the shop job tests: list rows, shown icons, and backend calls for setting up state. */
abstract class ShopJobBase extends JobTest {

    /** The view of row i of a RecyclerView on the screen, once it is laid out. */
    static View row(RecyclerView list, int i) {
        if (list.findViewHolderForAdapterPosition(i) == null) {
            list.scrollToPosition(i);
        }
        assertTrue("row " + i + " shown", AppRun.until(() -> list.findViewHolderForAdapterPosition(i) != null));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Row i of the RecyclerView that this view is (a nested list or one in a popup). */
    static View row(View list, int i) {
        return row((RecyclerView) list, i);
    }

    static View row(Activity screen, int listId, int i) {
        return row((RecyclerView) screen.findViewById(listId), i);
    }

    static int count(Activity screen, int listId) {
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Clicks a view found inside a row or popup, and lets the looper run. */
    static void tap(View view) {
        assertTrue(view.performClick());
        AppRun.settle();
    }

    /** The mipmap/drawable id an ImageView shows. */
    static int shown(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** Opens one of the portal's four tabs (0 portal ... 3 personal). */
    static void tab(PortalActivity portal, int index) {
        int[] ids = {R.id.portal_portal_layout, R.id.portal_shoes_circle_layout, R.id.portal_message_layout, R.id.portal_personal_layout};
        click(portal, ids[index]);
    }

    /** Opens the goods of this new-goods feed row (0: goods 1, the men's shoe; 2: goods 3, the children's) by its image. */
    static ShopGoodsDetailActivity openGoods(PortalActivity portal, int feedRow) {
        View images = row(portal, R.id.new_goods_list, feedRow).findViewById(R.id.portal_new_list_item_img_list);
        tap(row(images, 0).findViewById(R.id.public_img_list_item_img));
        ShopGoodsDetailActivity goods = AppRun.next(portal);
        assertTrue(AppRun.until(() -> text(goods, R.id.shop_goods_detail_money).startsWith("￥")));
        return goods;
    }

    /** Calls the backend stand-in directly (to set up state another job makes) and answers its JSON. */
    @SuppressWarnings("unchecked")
    Map<String, Object> api(String path, String... keysAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            URL url = new URL(context.getString(R.string.base_url) + path);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                Map<String, Object> answer = new Gson().fromJson(in, Map.class);
                assertEquals(path + ": " + answer.get("reason"), "0", answer.get("error_code"));
                return answer;
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> result(Map<String, Object> answer) {
        assertNotNull(answer.get("result"));
        return (Map<String, Object>) answer.get("result");
    }

    /** Seed ids: users and goods get ids in data.json order. */
    static final String VENDOR_ID = "1";
    static final String BUYER_ID = "2";
    static final String FACTORY_ID = "3";

    /** A receive address for the buyer, through the address screens' call. */
    Map<String, Object> addAddress(String name) {
        return result(api("app/Shaping/address", "userid", BUYER_ID, "realname", name, "mobile", "13900000009",
                "province", "浙江省", "city", "温州市", "area", "鹿城区", "region", "浙江省温州市鹿城区",
                "street", "双屿街道", "address", "鞋都大道1号"));
    }

    /** Puts goods into the buyer's cart the way the goods screen's "加入购物车" does. */
    void addToCart(String goodsId, String type, String size, String sex, String total) {
        api("app/Shaping/addcart", "userid", BUYER_ID, "goodsid", goodsId, "type", type, "size", size, "sex", sex,
                "colour", "c" + goodsId, "total", total);
    }
}
