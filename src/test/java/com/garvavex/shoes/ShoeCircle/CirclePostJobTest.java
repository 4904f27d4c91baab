/*
 * Tests posting to the shoes circle through ShoesCircleIntroduceActivity, using the CircleRun
 * helpers to fill the form, pick images and industries, and pay. A post is free while the login's
 * circle_num is above zero, and the published dialog then ends it straight away. Once that count
 * is used up, the post opens PersonalPayActivity and is charged to the balance. The tests also
 * check that the feed reloads onto the posted industry's page, that rebuilt pager pages list each
 * post once, and the order in which the form's checks refuse a post.
 */
package com.garvavex.shoes.ShoeCircle;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Personal.PersonalPayActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Post to the shoes circle, free while free posts are left, else paid from the balance. */
public class CirclePostJobTest extends CircleRun {

    /** Fills the post screen: text, n images from the picker, 男段, label 新款. */
    private static void fill(ShoesCircleIntroduceActivity post, String description, int images) {
        type(post, R.id.shoes_circle_introduce_content, description);
        // Row 0 of the image list is the add view, and choice 1 opens the gallery picker that
        // pickImages then answers.
        chooseImageSource(row(post, R.id.shoes_circle_introduce_img_list, 0), 1);
        pickImages(post, images);
        // The list holds the add row plus one row per picked image, so 2 images give 3 rows.
        assertEquals(images + 1, count(post, R.id.shoes_circle_introduce_img_list));
        tap(row(post, R.id.shoes_circle_introduce_attribute_list, 0));
        tap(row(post, R.id.shoes_circle_introduce_label_list, 0));
    }

    private String freePostsLeft() {
        // Logs in again only to read circle_num; the empty-string concatenation turns whatever
        // type the backend sends into text.
        return "" + (result(post("app/Welcome/dologin", "mobile", BUYER, "password", PASSWORD))).get("circle_num");
    }

    @Test
    public void aFreePostGoesUpInTheIndustryItWasWrittenIn() {
        PortalActivity portal = logInToPortal(BUYER);
        circlePage(portal, 1);
        ShoesCircleIntroduceActivity post = openPost(portal);
        // A fresh buyer starts with three free posts.
        assertEquals("剩余免费次数:3次", text(post, R.id.shoes_circle_introduce_price));
        // The industry list starts with the page posting began on: index 1 here.
        assertEquals("鞋厂", text(row(post, R.id.shoes_circle_introduce_industry_list, 0),
                R.id.shoes_circle_introduce_industry_list_item_name));
        fill(post, "急招针车工两名", 2);
        // The counter shows characters typed out of 300, and the description is 7 characters long.
        assertEquals("7/300", text(post, R.id.shoes_circle_introduce_content_number));

        click(post, R.id.shoes_circle_introduce_pay);
        // A free post skips the pay screen, so the published dialog comes straight from the form.
        published().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.settle();
        assertTrue(post.isFinishing());

        // the feed reloads on the broadcast and stays on the page posted to, below its seed ad
        assertTrue(AppRun.until(() -> postText(portal, 1).equals("急招针车工两名")));
        // Page index 1 carries id "2", the same value the backend query below sends as
        // industry_sort.
        assertEquals("2", page(portal).getArguments().getString("id"));
        // Row 0 is the page's seed ad, so the new post is row 1.
        View shown = row(feed(portal), 1);
        assertEquals("#新款", text(shown, R.id.shoes_circle_list_item_label));
        assertEquals("鹿城鞋厂", text(shown, R.id.shoes_circle_list_item_shop_name));
        assertEquals(2, ((android.support.v7.widget.RecyclerView) shown.findViewById(R.id.shoes_circle_list_item_img_list))
                .getAdapter().getItemCount());
        // The free count drops from 3 to 2 and the balance stays at 5000.00.
        assertEquals("2", freePostsLeft());
        assertEquals("5000.00", balanceOf(BUYER_ID));

        // the pager makes the pages anew after far ones: each shows its rows again
        circlePage(portal, 4);
        for (int i = 0; i < 5; i++) {
            circlePage(portal, i);
            assertTrue(AppRun.until(() -> feed(portal).getAdapter().getItemCount() > 0));
        }
        circlePage(portal, 1);
        // Two rows: the ad plus the single post.
        assertEquals(2, feed(portal).getAdapter().getItemCount());
        assertEquals("急招针车工两名", postText(portal, 1));

        // a page made anew reloads once per post: each post is listed once, below the ad
        post = openPost(portal);
        fill(post, "高价回收库存皮料", 1);
        click(post, R.id.shoes_circle_introduce_pay);
        published().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppRun.until(() -> postText(portal, 1).equals("高价回收库存皮料")));
        AppRun.settle();
        // The expected count is the backend's list for industry 2 plus one for the ad, so a page
        // that reloads twice would show extra rows.
        assertEquals(1 + ((List<?>) (result(post("app/Shaping/GetShoecircleList", "userid", BUYER_ID,
                "page", "1", "industry_sort", "2"))).get("circle_goods")).size(),
                feed(portal).getAdapter().getItemCount());
    }

    @Test
    public void withNoFreePostsLeftThePostIsPaidFromTheBalance() {
        // Three free posts made through the backend use up circle_num, so the next post is priced.
        for (int i = 0; i < 3; i++) {
            freePost(BUYER_ID, "1", "免费" + i);
        }
        PortalActivity portal = logInToPortal(BUYER);
        circlePage(portal, 0);
        ShoesCircleIntroduceActivity post = openPost(portal);
        assertEquals("￥5.00", text(post, R.id.shoes_circle_introduce_price));
        fill(post, "库存女鞋一批转让", 1);
        // Row 2 of the picker replaces the preselected industry, so row 0 of the form's list then
        // reads 鞋底.
        pickIndustries(post, post.findViewById(R.id.shoes_circle_introduce_industry_layout), 2);
        assertEquals("鞋底", text(row(post, R.id.shoes_circle_introduce_industry_list, 0),
                R.id.shoes_circle_introduce_industry_list_item_name));

        click(post, R.id.shoes_circle_introduce_pay);
        // A paid post starts PersonalPayActivity instead of showing the published dialog.
        assertTrue(AppRun.until(() -> shadowOf(post).peekNextStartedActivity() != null));
        PersonalPayActivity pay = AppRun.next(post);
        assertEquals("5.00", text(pay, R.id.personal_pay_pay_money));

        // Alipay is not on the device: nothing is paid, nothing is posted
        click(pay, R.id.personal_pay_pay_type_apay_layout);
        click(pay, R.id.personal_pay_to_pay);
        // No Alipay app is installed under the test runner, so paying that way only shows a toast.
        assertTrue(AppRun.until(() -> "请先安装支付宝,再进行支付".equals(lastToast())));
        click(pay, R.id.personal_pay_pay_type_balance_layout);
        // The vendor sees no post in industry 3 yet, which shows the failed payment posted
        // nothing.
        assertEquals(0, ((List<?>) (result(post("app/Shaping/GetShoecircleList", "userid", VENDOR_ID,
                "page", "1", "industry_sort", "3"))).get("circle_goods")).size());

        payFromBalance(pay, PASSWORD).dismiss();
        AppRun.settle();
        assertTrue(pay.isFinishing());
        assertTrue(post.isFinishing());
        // 5000.00 minus the 5.00 price gives 4995.00.
        assertEquals("4995.00", balanceOf(BUYER_ID));
        assertTrue(AppRun.until(() -> postText(portal, 1).equals("库存女鞋一批转让")));
        // The feed moves to page id "3", the industry chosen, even though posting began on page 0.
        assertEquals("3", page(portal).getArguments().getString("id"));
        assertEquals("0", freePostsLeft());
    }

    @Test
    public void aPostNeedsTextAnImageAndASegmentAndTakesNineImagesAtMost() {
        ShoesCircleIntroduceActivity post = openPost(circle(logInToPortal(BUYER)));
        // An empty text is refused before anything else is checked.
        click(post, R.id.shoes_circle_introduce_pay);
        assertEquals("请填写这一刻的想法", lastToast());
        type(post, R.id.shoes_circle_introduce_content, "求购EVA底");
        click(post, R.id.shoes_circle_introduce_pay);
        assertEquals("请至少上传一张图片", lastToast());

        chooseImageSource(row(post, R.id.shoes_circle_introduce_img_list, 0), 1);
        pickImages(post, 7);
        // the picker lets only the images still missing to nine be chosen
        chooseImageSource(row(post, R.id.shoes_circle_introduce_img_list, 0), 1);
        // Seven images are already picked, so only 9 − 7 = 2 may be added; the toast says so and
        // the list ends at 9 images plus the add row.
        pickImages(post, 3);
        assertEquals("最多只能选择2张图片", lastToast());
        assertEquals(10, count(post, R.id.shoes_circle_introduce_img_list));
        Dialog before = ShadowDialog.getLatestDialog();
        tap(row(post, R.id.shoes_circle_introduce_img_list, 0));
        assertEquals("最多上传九张图片", lastToast());
        // At nine images, tapping add shows a toast and opens no chooser dialog, so the latest
        // dialog stays the same object.
        assertSame(before, ShadowDialog.getLatestDialog());
        // Row 9 is the last image; deleting it leaves 8 images plus the add row.
        tap(row(post, R.id.shoes_circle_introduce_img_list, 9).findViewById(R.id.shop_new_goods_img_list_item_delete));
        assertEquals(9, count(post, R.id.shoes_circle_introduce_img_list));

        click(post, R.id.shoes_circle_introduce_pay);
        // No segment was chosen, because fill was not called, so this is the third check to refuse
        // the post.
        assertEquals("请选择男女童段", lastToast());
        assertFalse(post.isFinishing());
        // A refused post uses up no free post.
        assertEquals("3", freePostsLeft());
    }

    /**
     * Opens page 0 and returns the same portal, so it can be chained into openPost.
     */
    private static PortalActivity circle(PortalActivity portal) {
        circlePage(portal, 0);
        return portal;
    }
}
