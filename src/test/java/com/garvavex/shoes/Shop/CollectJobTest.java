package com.garvavex.shoes.Shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Shop.fragment.CollectFragment;
import com.garvavex.shoes.Shop.fragment.NewGoodsFragment;
import com.garvavex.shoes.Shop.fragment.StoreFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Favourite stores (收藏): a store collected on its shop page appears, and goes once uncollected. */
public class CollectJobTest extends ShopJobBase {

    /** Opens the shop from the list row and taps its collect button; returns the icon then shown. */
    private int toggleCollect(PortalActivity portal, RecyclerView list) {
        tap(row(list, 0).findViewById(R.id.portal_shop_list_item_shop_detail));
        ShopDetailActivity shop = AppRun.next(portal);
        assertEquals(1, shop.getIntent().getIntExtra("role", 0));
        View button = shop.findViewById(R.id.shop_detail_collect_or_delete);
        int before = shown(button);
        click(shop, R.id.shop_detail_collect_or_delete);
        assertTrue(AppRun.until(() -> shown(button) != before));
        return shown(button);
    }

    @Test
    public void collectedStoreAppearsAndGoesWhenUncollected() {
        PortalActivity portal = logInToPortal(BUYER);
        View page = openShopPage(portal, 2, CollectFragment.class).getView();
        assertTrue(AppRun.until(() -> page.findViewById(R.id.public_loading_layout).getVisibility() == View.VISIBLE));

        // back on 店铺 (the pager made its page anew) the store is listed again
        RecyclerView stores = openShopPage(portal, 0, StoreFragment.class).getView().findViewById(R.id.store_list);
        assertTrue(AppRun.until(() -> count(stores) == 1));
        assertEquals(R.mipmap.dianpu_shoucang2, toggleCollect(portal, stores));

        pullToRefresh(openShopPage(portal, 2, CollectFragment.class).getView().findViewById(R.id.collect_refresh));
        RecyclerView collected = page.findViewById(R.id.collect_list);
        assertTrue(AppRun.until(() -> count(collected) == 1));
        assertEquals(View.VISIBLE, collected.getVisibility());
        assertTrue(AppRun.texts(collected).contains("温州鞋样工作室"));

        // away to 店铺 and back: the page made anew lists it too
        openShopPage(portal, 1, NewGoodsFragment.class);
        openShopPage(portal, 0, StoreFragment.class);
        View again = openShopPage(portal, 2, CollectFragment.class).getView();
        RecyclerView list = again.findViewById(R.id.collect_list);
        assertTrue(AppRun.until(() -> count(list) == 1));

        assertEquals(R.mipmap.dianpu_shoucang, toggleCollect(portal, list));
        pullToRefresh(again.findViewById(R.id.collect_refresh));
        assertTrue(AppRun.until(() -> count(list) == 0));
        assertEquals(View.VISIBLE, again.findViewById(R.id.public_loading_layout).getVisibility());
    }
}
