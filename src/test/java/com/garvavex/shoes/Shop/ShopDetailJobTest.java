/*
 * Covers the shop screen, which lists a shop's goods in one row per day. A buyer opening it from
 * the feed can collect and uncollect it, and the collected state carries over to a fresh screen.
 * The owner instead enters delete mode, deletes chosen goods and then deletes everything older
 * than 30 days.
 */
package com.garvavex.shoes.Shop;

import android.content.Intent;
import android.view.View;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A shop's goods by day; a visitor collects it, its owner deletes goods. */
public class ShopDetailJobTest extends ShopJobBase {

    @Test
    public void visitorCollectsAndUncollectsTheShop() {
        PortalActivity portal = logInToPortal(BUYER);
        // the new-goods feed: the shop name of the newest goods opens its shop as a visitor
        tap(row(portal, R.id.new_goods_list, 0).findViewById(R.id.portal_new_list_item_shop_name));
        // Peeked rather than taken, so AppRun.next can still start it and the same intent can open
        // a second screen later.
        Intent opened = shadowOf(portal).peekNextStartedActivity();
        assertEquals(1, opened.getIntExtra("role", 0));
        ShopDetailActivity shop = AppRun.next(portal);
        assertEquals("温州鞋样工作室", text(shop, R.id.shop_detail_name));
        // Three day rows for this shop.
        assertEquals(3, count(shop, R.id.shop_detail_list));
        View collect = shop.findViewById(R.id.shop_detail_collect_or_delete);
        assertEquals(R.mipmap.dianpu_shoucang, shown(collect));
        assertEquals("收藏", text(shop, R.id.shop_detail_collect_or_delete_text));

        click(shop, R.id.shop_detail_collect_or_delete);
        // The wait's result is not asserted; the next line fails if the image never changed.
        AppRun.until(() -> shown(collect) == R.mipmap.dianpu_shoucang2);
        assertEquals(R.mipmap.dianpu_shoucang2, shown(collect));
        // A new screen from the same intent shows the collected image too, so the state is not
        // held only in the first screen.
        ShopDetailActivity again = AppRun.start(opened);
        assertEquals(R.mipmap.dianpu_shoucang2, shown(again.findViewById(R.id.shop_detail_collect_or_delete)));

        click(shop, R.id.shop_detail_collect_or_delete);
        AppRun.until(() -> shown(collect) == R.mipmap.dianpu_shoucang);
        assertEquals(R.mipmap.dianpu_shoucang, shown(collect));
    }

    @Test
    public void ownerDeletesChosenGoodsThenThoseOlderThan30Days() {
        PortalActivity portal = logInToPortal(VENDOR);
        ShopDetailActivity shop = fromPersonalTab(portal, R.id.personal_store_layout);
        assertEquals(3, count(shop, R.id.shop_detail_list));
        // The owner sees a delete button where a visitor sees collect.
        assertEquals(R.mipmap.dianpu_shanchu, shown(shop.findViewById(R.id.shop_detail_collect_or_delete)));
        assertEquals("删除", text(shop, R.id.shop_detail_collect_or_delete_text));

        click(shop, R.id.shop_detail_collect_or_delete);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.shop_detail_delete_layout).getVisibility());
        // a choice that a refresh cleared from the screen is not deleted with the next one
        tap(row(row(shop, R.id.shop_detail_list, 0).findViewById(R.id.shop_detail_list_item_goods_list), 0)
                .findViewById(R.id.shop_detail_goods_list_item_is_select));
        pullToRefresh(shop.findViewById(R.id.shop_detail_refresh));
        // the second day's goods (女式单鞋)
        View day = row(shop, R.id.shop_detail_list, 1);
        View goods = row(day.findViewById(R.id.shop_detail_list_item_goods_list), 0);
        assertEquals("女式单鞋鞋样，尖头浅口", ((android.widget.TextView) goods.findViewById(R.id.shop_detail_goods_list_item_content)).getText().toString());
        tap(goods.findViewById(R.id.shop_detail_goods_list_item_is_select));
        click(shop, R.id.shop_detail_delete);
        // The day rows drop from three to two, and the first day is still there, so the choice
        // made before the refresh was not deleted.
        AppRun.until(() -> count(shop, R.id.shop_detail_list) == 2);
        assertEquals("删除成功", lastToast());
        assertEquals(2, count(shop, R.id.shop_detail_list));

        // Deleting goods older than 30 days leaves only the first day, the men's casual shoe.
        click(shop, R.id.shop_detail_delete_30);
        AppRun.until(() -> count(shop, R.id.shop_detail_list) == 1);
        assertEquals(1, count(shop, R.id.shop_detail_list));
        assertEquals("新款男士休闲鞋鞋样，真皮鞋面，舒适透气", ((android.widget.TextView) row(row(shop, R.id.shop_detail_list, 0)
                .findViewById(R.id.shop_detail_list_item_goods_list), 0).findViewById(R.id.shop_detail_goods_list_item_content)).getText().toString());
    }
}
