/*
 * Checks the store info screen as the buyer reaches it by tapping the vendor's name in the
 * portal's store list: its title and address, the call intent and rong chat link it starts, and
 * back. A second test starts the screen with an unknown id and expects the server's reason as a
 * toast while the title keeps its default.
 */
package com.garvavex.shoes.Public;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.Public.activity.StoreInfoActivity;
import com.garvavex.shoes.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A store's info (StoreInfoActivity, getUserInfo): call it, chat with it. */
public class StoreInfoJobTest extends JobTest {

    /** The buyer opens the vendor's info from the store name in the portal's store list (店铺). */
    public static StoreInfoActivity openVendorInfo(PortalActivity portal) {
        // The tab layout's first child holds the tab views, and clicking its child 0 selects the
        // first tab, the store list.
        ViewGroup strip = (ViewGroup) ((ViewGroup) portal.findViewById(R.id.shop_tab_layout)).getChildAt(0);
        strip.getChildAt(0).performClick();
        AppRun.settle();
        RecyclerView stores = portal.findViewById(R.id.store_list);
        assertTrue(AppRun.until(() -> stores.findViewHolderForAdapterPosition(0) != null));
        stores.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.portal_shop_list_item_shop_name).performClick();
        AppRun.settle();
        StoreInfoActivity info = AppRun.next(portal);
        // The title switching to the vendor's name shows the info has loaded, so callers can read
        // the other fields at once.
        assertTrue(AppRun.until(() -> "温州鞋样工作室".equals(text(info, R.id.store_info_title))));
        return info;
    }

    @Test
    public void buyerSeesTheVendorAndCallsAndChatsWithIt() {
        StoreInfoActivity info = openVendorInfo(logInToPortal(BUYER));
        assertEquals("浙江省温州市鹿城区五马街道解放路12号", text(info, R.id.store_info_address));

        click(info, R.id.store_info_mobile_layout);
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call dials the vendor's number directly with ACTION_CALL, not the dialer.
        assertEquals("tel:" + VENDOR, call.getDataString());

        click(info, R.id.store_info_msg_layout);
        Intent chat = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        Uri uri = chat.getData();
        assertEquals("rong", uri.getScheme());
        assertEquals("/conversation/private", uri.getPath());
        // The chat link targets the vendor's user id "1" and is titled with the store name.
        assertEquals("1", uri.getQueryParameter("targetId"));
        assertEquals("温州鞋样工作室", uri.getQueryParameter("title"));

        click(info, R.id.store_info_back);
        assertTrue(info.isFinishing());
    }

    @Test
    public void anUnknownStoreShowsTheServersReason() {
        logInToPortal(BUYER);
        StoreInfoActivity info = AppRun.start(new Intent(context, StoreInfoActivity.class).putExtra("id", "999"));
        assertTrue(AppRun.until(() -> "用户不存在，请重新登录".equals(lastToast())));
        // On failure the title keeps the screen's default text.
        assertEquals("店铺信息", text(info, R.id.store_info_title));
    }
}
