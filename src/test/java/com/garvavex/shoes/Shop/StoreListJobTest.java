/*
 * Drives the store list tab of the portal's shop page as a buyer and as a vendor, against stores
 * created in the test backend. Each test logs in and opens tab 0 as a StoreFragment. It then polls
 * with AppRun.until, because rows, the loading layout and refresh results arrive asynchronously.
 * The third test holds requests so that a refresh fails only after the portal has closed.
 */
package com.garvavex.shoes.Shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.Public.activity.StoreInfoActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Shop.fragment.StoreFragment;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store list (店铺) pages and refreshes, and opens a shop, a goods item and a store's info. */
public class StoreListJobTest extends ShopJobBase {

    @Test
    public void storesPageRefreshAndOpenShopGoodsAndInfo() {
        // i runs 10 to 20, creating eleven stores for the numbers 13800000110 through 13800000120.
        // The later asserts expect 12 rows in all: 10 on the first page and 2 more after the next
        // one.
        for (int i = 10; i < 21; i++) {
            newPatternStore("138000001" + i);
        }
        PortalActivity portal = logInToPortal(BUYER);
        StoreFragment stores = openShopPage(portal, 0, StoreFragment.class);
        RecyclerView list = stores.getView().findViewById(R.id.store_list);
        assertTrue(AppRun.until(() -> count(list) == 10));

        scrollForMore(list);
        assertEquals(12, count(list));
        // Refreshing drops the second page, so the list must fall back to 10 rows rather than stay
        // at 12.
        pullToRefresh(stores.getView().findViewById(R.id.store_refresh));
        assertTrue(AppRun.until(() -> count(list) == 10));
        // a fling that lands past the trigger row loads the next page too
        list.scrollToPosition(9);
        assertTrue(AppRun.until(() -> count(list) == 12));

        // Row 0 is expected to be the store created last (i = 20), so its shop and goods names end
        // in 0120.
        tap(row(list, 0).findViewById(R.id.portal_shop_list_item_shop_detail));
        Intent shop = shadowOf(portal).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing role extra fails this check just as a wrong
        // value does.
        assertEquals(1, shop.getIntExtra("role", 0));
        ShopDetailActivity detail = AppRun.start(shop);
        assertEquals("鞋样店0120", text(detail, R.id.shop_detail_name));
        assertTrue(AppRun.texts(detail.findViewById(R.id.shop_detail_list)).contains("鞋样0120"));

        tap(row(list, 0).findViewById(R.id.portal_shop_list_item_img_1));
        ShopGoodsDetailActivity goods = AppRun.next(portal);
        assertTrue(AppRun.until(() -> AppRun.texts(goods.getWindow().getDecorView()).contains("鞋样0120")));

        tap(row(list, 0).findViewById(R.id.portal_shop_list_item_shop_name));
        StoreInfoActivity info = AppRun.next(portal);
        assertTrue(AppRun.texts(info.getWindow().getDecorView()).contains("鞋样店0120"));
    }

    @Test
    public void noOtherStoreShowsTheEmptyPage() {
        // the vendor's own store is the only one with goods, and the list leaves the caller's out
        PortalActivity portal = logInToPortal(VENDOR);
        StoreFragment stores = openShopPage(portal, 0, StoreFragment.class);
        assertTrue(AppRun.until(() -> stores.getView().findViewById(R.id.public_loading_layout).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, stores.getView().findViewById(R.id.store_list).getVisibility());
    }

    @Test
    public void aRefreshThatFailsAfterTheUserLeftIsDropped() {
        PortalActivity portal = logInToPortal(BUYER);
        StoreFragment stores = openShopPage(portal, 0, StoreFragment.class);
        // Held requests keep the refresh pending. The backend is stopped and the portal closed
        // before they are released, so the refresh fails only after its fragment is detached. The
        // test requires that no throwable escapes and that the fragment is left with no activity.
        holdRequests();
        pullToRefresh(stores.getView().findViewById(R.id.store_refresh));
        backend.stop();
        AppRun.close(portal);
        assertEquals(new ArrayList<Throwable>(), crashesWhile(() -> {
            releaseRequests();
            AppRun.settle();
        }));
        assertEquals(null, stores.getActivity());
    }
}
