package com.garvavex.shoes.Shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Shop.fragment.CollectFragment;
import com.garvavex.shoes.Shop.fragment.NewGoodsFragment;
import com.garvavex.shoes.Shop.fragment.StoreFragment;

import org.junit.Test;

import static com.garvavex.shoes.Shop.ShopPages.rows;
import static com.garvavex.shoes.Shop.ShopPages.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P4: favourite stores (收藏): a store collected on its shop page appears, and goes once uncollected. */
public class CollectJobTest extends JobTest {

    /** Opens the shop from the list row and taps its collect button; returns the icon then shown. */
    private int toggleCollect(PortalActivity portal, RecyclerView list) {
        tap(list, 0, R.id.portal_shop_list_item_shop_detail);
        ShopDetailActivity shop = AppRun.next(portal);
        assertEquals(1, shop.getIntent().getIntExtra("role", 0));
        ImageView button = shop.findViewById(R.id.shop_detail_collect_or_delete);
        int before = shadowOf(button.getDrawable()).getCreatedFromResId();
        click(shop, R.id.shop_detail_collect_or_delete);
        assertTrue(AppRun.until(() -> shadowOf(button.getDrawable()).getCreatedFromResId() != before));
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void collectedStoreAppearsAndGoesWhenUncollected() {
        PortalActivity portal = logInToPortal(BUYER);
        View page = ShopPages.open(portal, 2, CollectFragment.class).getView();
        assertTrue(AppRun.until(() -> page.findViewById(R.id.public_loading_layout).getVisibility() == View.VISIBLE));

        // back on 店铺 (the pager made its page anew) the store is listed again
        RecyclerView stores = ShopPages.open(portal, 0, StoreFragment.class).getView().findViewById(R.id.store_list);
        assertTrue(AppRun.until(() -> rows(stores) == 1));
        assertEquals(R.mipmap.dianpu_shoucang2, toggleCollect(portal, stores));

        ShopPages.pullToRefresh(ShopPages.open(portal, 2, CollectFragment.class).getView().findViewById(R.id.collect_refresh));
        RecyclerView collected = page.findViewById(R.id.collect_list);
        assertTrue(AppRun.until(() -> rows(collected) == 1));
        assertEquals(View.VISIBLE, collected.getVisibility());
        assertTrue(AppRun.texts(collected).contains("温州鞋样工作室"));

        // away to 店铺 and back: the page made anew lists it too
        ShopPages.open(portal, 1, NewGoodsFragment.class);
        ShopPages.open(portal, 0, StoreFragment.class);
        View again = ShopPages.open(portal, 2, CollectFragment.class).getView();
        RecyclerView list = again.findViewById(R.id.collect_list);
        assertTrue(AppRun.until(() -> rows(list) == 1));

        assertEquals(R.mipmap.dianpu_shoucang, toggleCollect(portal, list));
        ShopPages.pullToRefresh(again.findViewById(R.id.collect_refresh));
        assertTrue(AppRun.until(() -> rows(list) == 0));
        assertEquals(View.VISIBLE, again.findViewById(R.id.public_loading_layout).getVisibility());
    }
}
