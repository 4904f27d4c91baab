/*
 * Drives the my-ads screen against the test server. It buys twelve ads from the balance and pushes
 * one of them past its end time directly in the server rows. It then checks that the online tab
 * pages ten at a time, newest first, and that the expired tab holds only the aged ad. Scrolling
 * with main-looper idles is what triggers the second page load.
 */
package com.garvavex.shoes.Personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;

import org.junit.Test;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U12: my ads, online (paged by 10) and expired. */
public class MyAdJobTest extends PersonalScreens {

    /** Buys ads for 7 days from the balance, as PersonalPayActivity does for type 2 (ShoesCircleADIntroduceActivity). */
    private void buyAds(int count) {
        String me = saved("id");
        String thumb = uploadImage(me);
        for (int i = 1; i <= count; i++) {
            String text = "鞋厂广告" + i;
            call((n, s) -> n.shoesCircleADIntroduce(s, me, text, thumb, "2", "7", "20.00", "1", "1,2"));
        }
    }

    @Test
    public void onlineAdsPageByTenAndExpiredOnesHaveTheirTab() {
        PortalActivity portal = logInToPortal(BUYER);
        // Twelve ads, one of which is aged below, leave 11 online: page one shows 10 and page two
        // adds the remaining 1.
        buyAds(12);
        // Edits the server row in place so the first ad's end time lies in the past.
        // findFirst().get() throws if no ad has that description.
        serverRows("ads").stream().filter(ad -> "鞋厂广告1".equals(ad.get("description"))).findFirst().get()
                .put("endtime", "2020-01-08 10:00:00");

        MyAdActivity ads = fromPersonalTab(portal, R.id.personal_my_ad_layout);
        assertEquals("the screen takes touches", 0,
                ads.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        RecyclerView list = ads.findViewById(R.id.list);
        assertEquals(10, list.getAdapter().getItemCount());
        // Row 0 holds the last ad bought, so the online list is ordered newest first.
        assertEquals("鞋厂广告12", rowText(list, 0, R.id.my_ad_list_item_name));
        assertTrue(rowText(list, 0, R.id.my_ad_list_item_content).startsWith("有效期："));

        // Nudges the list 20 px at a time and idles the main looper after each nudge so scroll
        // callbacks run. It does this at most 100 times and stops as soon as the count leaves 10.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 10; i++) {
            list.scrollBy(0, 20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("page 2 loaded", AppRun.until(() -> list.getAdapter().getItemCount() == 11));

        click(ads, R.id.expire_layout);
        assertEquals(View.VISIBLE, ads.findViewById(R.id.expire_tag).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        // Lets the rebound rows lay out before their view holders are read.
        AppRun.settle();
        assertEquals("鞋厂广告1", rowText(list, 0, R.id.my_ad_list_item_name));
        assertTrue(rowText(list, 0, R.id.my_ad_list_item_content).startsWith("已过期："));
    }
}
