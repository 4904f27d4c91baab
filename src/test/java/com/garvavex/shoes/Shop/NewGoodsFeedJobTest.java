/*
 * Checks the new-goods feed from the vendor's side. It opens on three seeded rows and ignores
 * another store's fresh goods until the "com.shoes.newgoods" broadcast arrives, then lists them
 * first. Taps on a row's shop name, image and browse area then lead to the shop, the goods and,
 * for the vendor's own rows only, the browse list.
 */
package com.garvavex.shoes.Shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.ShoeCircle.ShoesCircleBrowseActivity;
import com.garvavex.shoes.Shop.fragment.NewGoodsFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new-goods feed (新款, the page the portal opens on) shows what stores publish. */
public class NewGoodsFeedJobTest extends ShopJobBase {

    @Test
    public void publishedGoodsAppearOnTheNewGoodsBroadcast() {
        PortalActivity portal = logInToPortal(VENDOR);
        // Page index 1 of the shop tab strip is 新款.
        NewGoodsFragment feed = openShopPage(portal, 1, NewGoodsFragment.class);
        RecyclerView list = feed.getView().findViewById(R.id.new_goods_list);
        assertTrue(AppRun.until(() -> count(list) == 3));
        assertTrue(rowText(list, 0, R.id.portal_new_list_item_content).startsWith("新款男士休闲鞋鞋样"));

        // The helper takes the last four digits of the mobile, "0110", for the store name 鞋样店0110
        // and the description 鞋样0110 asserted below.
        String other = newPatternStore("13800000110");
        AppRun.settle();
        // Still three rows after settling, so publishing alone does not reload the feed.
        assertEquals(3, count(list));
        portal.sendBroadcast(new Intent("com.shoes.newgoods"));
        assertTrue(AppRun.until(() -> count(list) == 4));
        assertEquals("鞋样0110", rowText(list, 0, R.id.portal_new_list_item_content));
        assertEquals("鞋样店0110", rowText(list, 0, R.id.portal_new_list_item_shop_name));

        tap(row(list, 0).findViewById(R.id.portal_new_list_item_shop_name));
        Intent shop = shadowOf(portal).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(other, shop.getStringExtra("id"));
        assertEquals(1, shop.getIntExtra("role", 0));

        tap(row(list, 0).findViewById(R.id.public_img_list_item_img));
        ShopGoodsDetailActivity goods = AppRun.next(portal);
        assertTrue(AppRun.until(() -> AppRun.texts(goods.getWindow().getDecorView()).contains("鞋样0110")));

        // who browsed: only the owner's own rows open it
        tap(row(list, 0).findViewById(R.id.portal_new_list_item_browse_layout));
        // Row 0 now belongs to the other store, so its browse area starts nothing; row 1 is the
        // vendor's own.
        assertNull(shadowOf(portal).getNextStartedActivity());
        tap(row(list, 1).findViewById(R.id.portal_new_list_item_browse_layout));
        Intent browse = shadowOf(portal).getNextStartedActivity();
        assertEquals(ShoesCircleBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(1, browse.getIntExtra("type", 0));
    }
}
