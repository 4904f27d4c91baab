/*
 * Exercises the portal's personal tab. Opening the tab logs in again silently, so server-side
 * changes since login (a store rename, a VIP month bought from the balance) reach the saved
 * profile and the header. The vendor has the store entries and the second cart and order entries;
 * the buyer has the store entries hidden and uses the first ones. The share popup dims the window,
 * and with no WeChat package each target only toasts.
 */
package com.garvavex.shoes.Portal;

import android.app.Activity;
import android.app.Application;
import android.widget.PopupWindow;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Order.OrderActivity;
import com.garvavex.shoes.Personal.MyAdActivity;
import com.garvavex.shoes.Personal.PersonalFeedbackActivity;
import com.garvavex.shoes.Personal.PersonalInfoActivity;
import com.garvavex.shoes.Personal.PersonalMyShoesCircleActivity;
import com.garvavex.shoes.Personal.PersonalMyWalletActivity;
import com.garvavex.shoes.Personal.PersonalSettingActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Shop.ShopCarActivity;
import com.garvavex.shoes.Shop.ShopDetailActivity;
import com.garvavex.shoes.StoreOrder.StoreOrderActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal tab (我的): the silent re-login, its entries, sharing the app. */
public class PersonalFragmentJobTest extends JobTest {

    /** Clicks the entry and returns the screen it opened, started. */
    private static Activity open(PortalActivity portal, int entry, Class<?> screen) {
        // Uses JobTest's open to click the entry and start its screen, then fails at once if a
        // different activity class came up.
        Activity opened = open(portal, entry);
        assertEquals(screen, opened.getClass());
        return opened;
    }

    @Test
    public void silentReLoginRefreshesTheSavedProfile() {
        PortalActivity portal = logInToPortal(BUYER);
        assertEquals("0", saved("ismember"));
        // meanwhile, on another phone: the store is renamed and a month of VIP is bought from the balance
        post("app/Shaping/UpVendorsName", "userid", idOf(BUYER), "vendors_name", "鹿城鞋业");
        // Both changes go straight to the backend, so the app can only learn of them from the
        // re-login the tab click triggers.
        buyVip(BUYER);

        click(portal, R.id.portal_personal_layout);
        assertTrue(AppRun.until(() -> "鹿城鞋业".equals(text(portal, R.id.personal_name))));
        assertEquals("鹿城鞋业", saved("vendors_name"));
        // The VIP month cost 30.00, so 5000.00 − 30.00 = 4970.00 is saved after the refresh.
        assertEquals("4970.00", saved("balance"));
        assertEquals("1", saved("ismember"));
        assertEquals(R.mipmap.wode_huiyuan1, shown(portal.findViewById(R.id.personal_head_vip_state)));
    }

    @Test
    public void shoePatternStoreEntriesOpenTheirScreens() {
        PortalActivity portal = personalTab(VENDOR);
        ShopDetailActivity store = (ShopDetailActivity) open(portal, R.id.personal_store_layout, ShopDetailActivity.class);
        // The store must be opened with role 0; the default 1 would only be read if the extra were
        // missing.
        assertEquals(0, store.getIntent().getIntExtra("role", 1));
        assertEquals("温州鞋样工作室", text(store, R.id.shop_detail_name));
        open(portal, R.id.personal_head_img, PersonalInfoActivity.class);
        open(portal, R.id.personal_shop_car_layout_2, ShopCarActivity.class);
        open(portal, R.id.personal_order_layout_2, OrderActivity.class);
        open(portal, R.id.personal_store_order_layout, StoreOrderActivity.class);
        open(portal, R.id.personal_my_ad_layout, MyAdActivity.class);
        open(portal, R.id.personal_wallet_layout, PersonalMyWalletActivity.class);
        open(portal, R.id.personal_shoes_circle_layout, PersonalMyShoesCircleActivity.class);
        open(portal, R.id.personal_feedback_layout, PersonalFeedbackActivity.class);
        open(portal, R.id.personal_set_layout, PersonalSettingActivity.class);
    }

    @Test
    public void otherTradesSeeCartAndOrdersButNoStoreEntries() {
        PortalActivity portal = personalTab(BUYER);
        // For the buyer the store rows are not shown, and the cart and order entries without the
        // _2 suffix are the ones that open screens.
        assertFalse(portal.findViewById(R.id.personal_store_layout).isShown());
        assertFalse(portal.findViewById(R.id.personal_store_order_layout).isShown());
        open(portal, R.id.personal_shop_car_layout, ShopCarActivity.class);
        open(portal, R.id.personal_order_layout, OrderActivity.class);
    }

    @Test
    public void sharingWithoutWeChatInstalledSaysSo() {
        PortalActivity portal = personalTab(BUYER);
        click(portal, R.id.personal_share_layout);
        PopupWindow popup = shadowOf((Application) context).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The window alpha drops to 0.5 while the popup shows and must return to 1 after cancel.
        assertEquals(0.5f, portal.getWindow().getAttributes().alpha, 0);
        // No WeChat package is installed in this test, so both share targets end in the same
        // toast.
        for (int target : new int[]{R.id.share_weixin, R.id.share_friend}) {
            tap(popup.getContentView().findViewById(target));
            assertEquals("没有安装了微信", lastToast());
        }
        popup.getContentView().findViewById(R.id.share_cancel).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1f, portal.getWindow().getAttributes().alpha, 0);
    }
}
