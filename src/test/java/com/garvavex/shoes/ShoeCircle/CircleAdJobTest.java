/*
 * Covers buying a circle ad: open the ad screen from the feed's ad header, fill it, pay from the
 * balance, and see the ad head its industry's feed. The price tracks the days typed at 20 per day:
 * 3 gives ￥60.00, 2 gives 40, 300 gives 6000.00 and 0 gives ￥0.00. fill must run after
 * openAdvertise on the same screen, and pay only after fill. Failed checks, a short balance and a
 * wrong pay password leave the balance at 4980.00, the value after the seeded ad. The last test
 * opens an ad's detail and follows its call, chat and advertise links.
 */
package com.garvavex.shoes.ShoeCircle;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Message.MessageConversationActivity;
import com.garvavex.shoes.Personal.PersonalPayActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy an ad in the circle, paid from the balance; an ad's detail. */
public class CircleAdJobTest extends CircleRun {

    /** The ad header of the shown circle page, once the feed has loaded it. */
    private static View adHeader(PortalActivity portal) {
        RecyclerView feed = feed(portal);
        // Row 0 is the ad header only once the feed has loaded, so the test waits for any row
        // first.
        assertTrue(AppRun.until(() -> feed.getAdapter().getItemCount() > 0));
        return row(feed, 0);
    }

    private static ShoesCircleADIntroduceActivity openAdvertise(PortalActivity portal) {
        tap(adHeader(portal).findViewById(R.id.shoes_circle_classify_head_ad_send));
        ShoesCircleADIntroduceActivity screen = AppRun.next(portal);
        AppRun.settle();
        return screen;
    }

    /** An image from the gallery, the text, industry 鞋厂, 女段 and the days. */
    private void fill(ShoesCircleADIntroduceActivity screen, String days) {
        // Source 1 is the gallery; the validation test uses source 0 with takePhoto.
        chooseImageSource(screen.findViewById(R.id.shoes_circle_ad_introduce_add_img), 1);
        pickFromGallery(screen, "shoe3.png");
        // The upload is done once the stored path begins with the server's base URL from
        // resources.
        assertTrue(AppRun.until(() -> uploaded(screen).startsWith(context.getString(R.string.base_url))));
        type(screen, R.id.shoes_circle_ad_introduce_content, "真皮面料批发，量大从优");
        // Industry 1 is 鞋厂, which is why the new ad later heads page 1 of the circle.
        pickIndustries(screen, screen.findViewById(R.id.shoes_circle_ad_introduce_industry_layout), 1);
        tap(row(screen, R.id.shoes_circle_ad_introduce_attribute_list, 1));
        type(screen, R.id.shoes_circle_ad_introduce_days, days);
    }

    private static PersonalPayActivity pay(ShoesCircleADIntroduceActivity screen) {
        click(screen, R.id.shoes_circle_ad_introduce_pay);
        return AppRun.next(screen);
    }

    @Test
    public void anAdIsBoughtForDaysFromTheBalanceAndHeadsTheIndustrysFeed() {
        PortalActivity portal = logInToPortal(BUYER);
        // All five pages already head with a seed ad before anything is bought.
        for (int i = 0; i < 5; i++) {   // each page heads with its industry's seed ad
            circlePage(portal, i);
            assertFalse(text(adHeader(portal), R.id.shoes_circle_classify_head_ad_text).isEmpty());
        }
        circlePage(portal, 0);
        ShoesCircleADIntroduceActivity screen = openAdvertise(portal);

        fill(screen, "3");
        // 3 days at 20 per day gives ￥60.00.
        assertEquals("￥60.00", text(screen, R.id.shoes_circle_ad_introduce_price));

        PersonalPayActivity pay = pay(screen);
        assertEquals("60.00", text(pay, R.id.personal_pay_pay_money));
        payFromBalance(pay, PASSWORD).dismiss();
        AppRun.settle();
        assertTrue(pay.isFinishing());
        assertTrue(screen.isFinishing());
        // 60.00 is taken from the buyer's balance, leaving 4940.00.
        assertEquals("4940.00", balanceOf(BUYER_ID));

        circlePage(portal, 1);
        // The wait is needed because page 1's feed loads after the switch; the new ad replaces its
        // seed ad at the head.
        assertTrue(AppRun.until(() -> text(adHeader(portal), R.id.shoes_circle_classify_head_ad_text).equals("真皮面料批发，量大从优")));
    }

    @Test
    public void anAdNeedsAnImageTextIndustrySegmentAndDays() throws IOException {
        buyerAdvertises("1", "EVA鞋底厂家直销");
        PortalActivity portal = logInToPortal(BUYER);
        circlePage(portal, 0);
        ShoesCircleADIntroduceActivity screen = openAdvertise(portal);
        // Each press reports only the first missing field, so the fields are filled in this order:
        // image, text, industry, segment, days.
        click(screen, R.id.shoes_circle_ad_introduce_pay);
        assertEquals("请上传图片", lastToast());
        chooseImageSource(screen.findViewById(R.id.shoes_circle_ad_introduce_add_img), 0);
        takePhoto(screen);
        assertTrue(AppRun.until(() -> uploaded(screen).length() > 0));
        click(screen, R.id.shoes_circle_ad_introduce_pay);
        assertEquals("请填写发布的描述", lastToast());
        type(screen, R.id.shoes_circle_ad_introduce_content, "鞋机出租");
        click(screen, R.id.shoes_circle_ad_introduce_pay);
        assertEquals("请选择发布的行业分类", lastToast());
        pickIndustries(screen, screen.findViewById(R.id.shoes_circle_ad_introduce_industry_layout), 4);
        click(screen, R.id.shoes_circle_ad_introduce_pay);
        assertEquals("请选择男女童段", lastToast());
        tap(row(screen, R.id.shoes_circle_ad_introduce_attribute_list, 0));
        click(screen, R.id.shoes_circle_ad_introduce_pay);
        assertEquals("请选择发布天数", lastToast());
        type(screen, R.id.shoes_circle_ad_introduce_days, "0");
        assertEquals("￥0.00", text(screen, R.id.shoes_circle_ad_introduce_price));
        click(screen, R.id.shoes_circle_ad_introduce_pay);
        // Zero days still shows a price of ￥0.00 but is refused at pay time.
        assertEquals("发布天数不能为0", lastToast());
        assertFalse(screen.isFinishing());
        assertEquals("4980.00", balanceOf(BUYER_ID));
    }

    @Test
    public void anAdDearerThanTheBalanceOrAWrongPayPasswordPaysNothing() {
        buyerAdvertises("1", "EVA鞋底厂家直销");
        PortalActivity portal = logInToPortal(BUYER);
        circlePage(portal, 0);
        ShoesCircleADIntroduceActivity screen = openAdvertise(portal);
        fill(screen, "300");
        PersonalPayActivity dear = pay(screen);
        assertEquals("6000.00", text(dear, R.id.personal_pay_pay_money));
        // 6000.00 exceeds the 4980.00 balance, so the balance option shows its top-up control and
        // paying is refused.
        assertEquals(View.VISIBLE, dear.findViewById(R.id.personal_pay_pay_type_balance_top_up).getVisibility());
        click(dear, R.id.personal_pay_to_pay);
        assertEquals("账户余额不足，请选择其他支付方式", lastToast());
        click(dear, R.id.personal_pay_back);
        assertTrue(dear.isFinishing());

        type(screen, R.id.shoes_circle_ad_introduce_days, "2");
        PersonalPayActivity pay = pay(screen);
        // 2 days costs 40, which is within the balance, so the top-up control is gone.
        assertEquals(View.GONE, pay.findViewById(R.id.personal_pay_pay_type_balance_top_up).getVisibility());
        click(pay, R.id.personal_pay_to_pay);
        enterPayPassword("654321");
        assertEquals("支付密码错误", lastToast());
        assertFalse(pay.isFinishing());
        // A wrong pay password leaves the pay screen open and the balance untouched.
        assertEquals("4980.00", balanceOf(BUYER_ID));
    }

    @Test
    public void anAdsDetailCallsChatsAndLeadsToAdvertisingToo() {
        buyerAdvertises("1", "EVA鞋底厂家直销");
        PortalActivity portal = logInToPortal(VENDOR);
        circlePage(portal, 0);
        tap(adHeader(portal));
        ShoesCircleADDetailActivity detail = AppRun.next(portal);
        assertTrue(AppRun.until(() -> text(detail, R.id.shoes_circle_ad_detail_name).equals("鹿城鞋厂")));
        assertEquals("EVA鞋底厂家直销", text(detail, R.id.shoes_circle_ad_detail_content));
        assertEquals("浙江省温州市鹿城区双屿街道鞋都大道88号", text(detail, R.id.shoes_circle_ad_detail_address));

        click(detail, R.id.shoes_circle_ad_detail_mobile_layout);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The ad belongs to the buyer, so the vendor's call goes to the buyer's number.
        assertEquals(Uri.parse("tel:" + BUYER), call.getData());
        click(detail, R.id.shoes_circle_ad_detail_msg_layout);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(MessageConversationActivity.class.getName(),
                context.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertEquals(BUYER_ID, chat.getData().getQueryParameter("targetId"));
        assertEquals("鹿城鞋厂", chat.getData().getQueryParameter("title"));
        click(detail, R.id.shoes_circle_ad_detail_introduce_ad);
        assertEquals(ShoesCircleADIntroduceActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
