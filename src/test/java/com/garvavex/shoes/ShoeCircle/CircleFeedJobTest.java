/*
 * Checks one industry's page of the shoes-circle feed and the screens its rows lead to. The feed's
 * row 0 is the industry's ad, and the posts of that industry follow it. A post's store name, its
 * images, its browse count and its share button each start or show something, and the browse list
 * opens only for one's own post. Another test closes the portal while industry requests are held,
 * then releases them and expects no crash. The last test checks the browse list for a buyer before
 * and after buying a member card, which hides the VIP banner.
 */
package com.garvavex.shoes.ShoeCircle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Personal.PersonalOpenVipActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.Public.activity.ImgLoadActivity;
import com.garvavex.shoes.Public.activity.StoreInfoActivity;
import com.garvavex.shoes.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One industry's feed in the portal's shoes-circle tab; who browsed one's own post. */
public class CircleFeedJobTest extends CircleRun {

    /**
     * Each call takes the next started intent, so successive calls check launches in the order
     * they happened; it returns that intent's "id" extra.
     */
    private static String started(PortalActivity portal, Class<?> screen) {
        Intent next = shadowOf(portal).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next.getStringExtra("id");
    }

    @Test
    public void theFeedShowsTheAdAndThePostsAndOpensWhatTheyLeadTo() {
        buyerAdvertises("1", "EVA鞋底厂家直销");
        freePost(VENDOR_ID, "1", "春季新款鞋样到店");
        String ownPost = freePost(BUYER_ID, "1", "求购真皮面料");
        freePost(VENDOR_ID, "2", "别的行业");
        PortalActivity portal = logInToPortal(BUYER);
        circlePage(portal, 0);
        RecyclerView feed = feed(portal);
        // Three rows: the ad and the two industry-1 posts, with the industry-2 post left out.
        assertTrue(AppRun.until(() -> feed.getAdapter().getItemCount() == 3));

        View ad = row(feed, 0);
        assertEquals("EVA鞋底厂家直销", text(ad, R.id.shoes_circle_classify_head_ad_text));
        tap(ad);
        Intent detail = shadowOf(portal).getNextStartedActivity();
        assertEquals(ShoesCircleADDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The header ad opens its detail with type 0.
        assertEquals(0, detail.getIntExtra("type", -1));
        tap(ad.findViewById(R.id.shoes_circle_classify_head_ad_send));
        assertEquals(ShoesCircleADIntroduceActivity.class.getName(), shadowOf(portal).getNextStartedActivity().getComponent().getClassName());

        // a post of another: its store, its images; who browsed it is not for others to see
        View other = row(feed, 2);
        assertEquals("春季新款鞋样到店", text(other, R.id.shoes_circle_list_item_content));
        assertEquals("温州鞋样工作室", text(other, R.id.shoes_circle_list_item_shop_name));
        tap(other.findViewById(R.id.shoes_circle_list_item_shop_name));
        assertEquals(VENDOR_ID, started(portal, StoreInfoActivity.class));
        tap(row((RecyclerView) other.findViewById(R.id.shoes_circle_list_item_img_list), 0).findViewById(R.id.public_img_list_item_img));
        Intent images = shadowOf(portal).getNextStartedActivity();
        assertEquals(ImgLoadActivity.class.getName(), images.getComponent().getClassName());
        // The post has one image, so the viewer started with this intent shows "1/1".
        assertEquals(1, ((List<?>) images.getSerializableExtra("list")).size());
        assertEquals("1/1", text(AppRun.start(images), R.id.img_load_index));
        tap(other.findViewById(R.id.shoes_circle_list_item_browse));
        // No launch at all for another's post: its browse count is not a link.
        assertNull(shadowOf(portal).getNextStartedActivity());

        // one's own post opens who browsed it
        View own = row(feed, 1);
        assertEquals("求购真皮面料", text(own, R.id.shoes_circle_list_item_content));
        tap(own.findViewById(R.id.shoes_circle_list_item_browse));
        Intent browse = shadowOf(portal).getNextStartedActivity();
        assertEquals(ownPost, browse.getStringExtra("id"));
        // One's own post opens the browse list for that post's id with type 2.
        assertEquals(2, browse.getIntExtra("type", 0));

        // sharing needs the WeChat client, which is not installed
        tap(other.findViewById(R.id.shoes_circle_list_item_share_layout));
        // The share menu is a popup window, found through the application's shadow rather than
        // started as an activity.
        PopupWindow share = shadowOf(portal.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        tap(share.getContentView().findViewById(R.id.share_weixin));
        assertEquals("没有安装了微信", lastToast());
        tap(share.getContentView().findViewById(R.id.share_cancel));
        assertFalse(share.isShowing());
    }

    @Test
    public void industriesThatComeAfterTheUserLeftAreDropped() {
        PortalActivity portal = logInToPortal(BUYER);
        // Holding requests before opening the tab makes the industry response arrive only after
        // the portal is closed.
        holdRequests();
        click(portal, R.id.portal_shoes_circle_layout);
        AppRun.close(portal);
        // crashesWhile collects throwables raised while the held responses are delivered to the
        // closed portal, and the test expects none.
        assertEquals(new ArrayList<Throwable>(), crashesWhile(() -> {
            releaseRequests();
            AppRun.settle();
        }));
    }

    @Test
    public void whoBrowsedOnesPostWithTheVipBannerForNonMembers() {
        String ownPost = freePost(BUYER_ID, "1", "求购真皮面料");
        // The vendor loading the industry-1 list counts as one browse of the buyer's post, which
        // is what shows as 浏览(1).
        post("app/Shaping/GetShoecircleList", "userid", VENDOR_ID, "page", "1", "industry_sort", "1");
        PortalActivity portal = logInToPortal(BUYER);
        circlePage(portal, 0);
        View own = row(feed(portal), 1);   // below the seed ad
        assertEquals("浏览(1)", text(own, R.id.shoes_circle_list_item_browse));
        tap(own.findViewById(R.id.shoes_circle_list_item_browse));
        ShoesCircleBrowseActivity browse = AppRun.next(portal);
        assertEquals(View.VISIBLE, browse.findViewById(R.id.shoes_circle_browse_open_vip_layout).getVisibility());
        View viewer = row(browse, R.id.shoes_circle_browse_list, 0);
        assertEquals("温州鞋样工作室", text(viewer, R.id.shoes_circle_browse_list_item_name));
        tap(viewer);
        // Tapping a viewer opens that viewer's store by its id.
        assertEquals(VENDOR_ID, shadowOf(browse).getNextStartedActivity().getStringExtra("id"));
        click(browse, R.id.shoes_circle_browse_open_vip);
        assertEquals(PersonalOpenVipActivity.class.getName(), shadowOf(browse).getNextStartedActivity().getComponent().getClassName());

        // a member bought a card from the balance: no banner
        post("app/Shaping/UpdataMebcardOrder", "userid", BUYER_ID, "mbcardid", "1", "paytype", "1");
        PortalActivity again = logInToPortal(BUYER);
        circlePage(again, 0);
        tap(row(feed(again), 1).findViewById(R.id.shoes_circle_list_item_browse));
        ShoesCircleBrowseActivity member = AppRun.next(again);
        assertEquals(View.GONE, member.findViewById(R.id.shoes_circle_browse_open_vip_layout).getVisibility());
        // Membership hides only the banner; the single viewer is still listed.
        assertEquals(1, count(member, R.id.shoes_circle_browse_list));
        assertEquals(ownPost, member.getIntent().getStringExtra("id"));
    }
}
