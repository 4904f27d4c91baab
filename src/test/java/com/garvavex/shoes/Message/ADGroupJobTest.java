/*
 * Tests the group-send ad opened from the circle's post screen, using CircleRun helpers for
 * images, industry picks and payment. The main test fills in the image, text, industries and a
 * segment, then pays 17.50 from the balance. It then logs in as the vendor, finds the ad as the
 * first system message and opens its detail. The other tests cover the receive-address picker,
 * which shows an address only when a choice comes back, and the order of refusals when a field is
 * missing, which leaves the balance untouched.
 */
package com.garvavex.shoes.Message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Personal.PersonalPayActivity;
import com.garvavex.shoes.Personal.PersonalReceiveAddressActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.ShoeCircle.CircleRun;
import com.garvavex.shoes.ShoeCircle.ShoesCircleADDetailActivity;
import com.garvavex.shoes.ShoeCircle.ShoesCircleIntroduceActivity;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group-send ad (opened from the circle's post screen) to the users of chosen industries,
 * paid from the balance; for such an ad, a receiver opens it from the system messages.
 */
public class ADGroupJobTest extends CircleRun {

    /**
     * Opens the first circle page, then a post, then its group-send button; settle lets the new
     * screen load its lists before the caller reads them.
     */
    private MessageADGroupIntroduceActivity openGroupSend(PortalActivity portal) {
        circlePage(portal, 0);
        ShoesCircleIntroduceActivity post = openPost(portal);
        click(post, R.id.shoes_circle_introduce_group_send);
        MessageADGroupIntroduceActivity screen = AppRun.next(post);
        AppRun.settle();
        return screen;
    }

    /**
     * Reads the name shown in the i-th row of the screen's chosen-industry list.
     */
    private static String industry(MessageADGroupIntroduceActivity screen, int i) {
        return text(row(screen, R.id.message_ad_group_introduce_industry_list, i), R.id.shoes_circle_introduce_industry_list_item_name);
    }

    @Test
    public void aGroupSendAdIsPaidFromTheBalanceAndReachesTheChosenIndustries() throws IOException {
        PortalActivity portal = logInToPortal(BUYER);
        MessageADGroupIntroduceActivity screen = openGroupSend(portal);
        chooseImageSource(screen.findViewById(R.id.message_ad_group_introduce_add_img), 0);
        // The photo is uploaded at once; the test waits until the stored value begins with the
        // base URL, meaning the server has answered with its location.
        takePhoto(screen);
        assertTrue(AppRun.until(() -> uploaded(screen).startsWith(context.getString(R.string.base_url))));
        type(screen, R.id.message_ad_group_introduce_content, "大量回收库存鞋底");
        // the ad-group industries (鞋样, 鞋底), then one more from the industries other than one's own
        pickIndustries(screen, screen.findViewById(R.id.message_ad_group_introduce_industry_layout), 0, 2);
        assertEquals("鞋底", industry(screen, 1));
        // Tapping the row after the two chosen industries picks one more; afterwards the list
        // counts four rows.
        pickIndustries(screen, row(screen, R.id.message_ad_group_introduce_industry_list, 2), 2);
        assertEquals(4, count(screen, R.id.message_ad_group_introduce_industry_list));
        assertEquals("鞋材", industry(screen, 2));
        // Ticks the first segment, the last field that confirming requires.
        tap(row(screen, R.id.message_ad_group_introduce_attribute_list, 0));

        click(screen, R.id.message_ad_group_introduce_confirm);
        PersonalPayActivity pay = AppRun.next(screen);
        // The chosen industries and segment cost 17.50, and the balance falls by exactly that:
        // 5000.00 − 17.50 = 4982.50.
        assertEquals("17.50", text(pay, R.id.personal_pay_pay_money));
        // payFromBalance returns the success dialog; dismissing it and settling lets the pay
        // screen and the group-send screen finish.
        payFromBalance(pay, PASSWORD).dismiss();
        AppRun.settle();
        assertTrue(pay.isFinishing());
        assertTrue(screen.isFinishing());
        assertEquals("4982.50", balanceOf(BUYER_ID));

        // the pattern store (鞋样, 男段) finds it among its system messages and opens it
        PortalActivity vendor = logInToPortal(VENDOR);
        click(vendor, R.id.portal_message_layout);
        // Row 0 of the message tab opens the system messages.
        tap(row((RecyclerView) vendor.findViewById(R.id.message_list), 0));
        MessageSystemActivity messages = AppRun.next(vendor);
        View ad = row(messages, R.id.message_system_list, 0);
        assertEquals("大量回收库存鞋底", text(ad, R.id.message_system_list_item_ad_content));
        tap(ad.findViewById(R.id.message_system_list_item_ad_layout));
        ShoesCircleADDetailActivity detail = AppRun.next(messages);
        assertTrue(AppRun.until(() -> text(detail, R.id.shoes_circle_ad_detail_name).equals("鹿城鞋厂")));
        assertEquals("大量回收库存鞋底", text(detail, R.id.shoes_circle_ad_detail_content));
        click(detail, R.id.shoes_circle_ad_detail_introduce_ad);
        // The detail's introduce link leads back to the group-send screen.
        assertEquals(MessageADGroupIntroduceActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theReceiveAddressShowsWhenOneIsChosenAndNotOnGoingBack() {
        // Seeds one receive address for the buyer so the address list has a row to pick.
        post("app/Shaping/address", "userid", BUYER_ID, "realname", "张三", "mobile", "13900000009", "province", "浙江省",
                "city", "温州市", "area", "鹿城区", "region", "浙江省温州市鹿城区", "street", "双屿街道", "address", "鞋都大道1号");
        MessageADGroupIntroduceActivity screen = openGroupSend(logInToPortal(BUYER));
        click(screen, R.id.message_ad_group_introduce_add_address_layout);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A cancelled pick carries no data, so the address block stays hidden.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, screen.findViewById(R.id.message_ad_group_introduce_address_layout).getVisibility());

        click(screen, R.id.message_ad_group_introduce_add_address_layout);
        pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        PersonalReceiveAddressActivity addresses = AppRun.start(pick);
        tap(row(addresses, R.id.personal_receive_address_normal_list, 0));
        // Tapping a row finishes the address list with a result, which is handed to the group-send
        // screen explicitly.
        shadowOf(screen).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.message_ad_group_introduce_address_layout).getVisibility());
        assertEquals("张三", text(screen, R.id.message_ad_group_introduce_receive_name));
        // The shown address joins region, street and address with no separators.
        assertEquals("浙江省温州市鹿城区双屿街道鞋都大道1号", text(screen, R.id.message_ad_group_introduce_receive_address));
    }

    @Test
    public void aGroupSendAdNeedsAnImageTextIndustriesAndASegment() {
        MessageADGroupIntroduceActivity screen = openGroupSend(logInToPortal(BUYER));
        // Each confirmation stops at the first missing field, in the order image, text, industry,
        // segment, so each step adds one field and gets the next refusal.
        click(screen, R.id.message_ad_group_introduce_confirm);
        assertEquals("请上传图片", lastToast());
        // Source 1 picks from the gallery instead of the camera used in the main test.
        chooseImageSource(screen.findViewById(R.id.message_ad_group_introduce_add_img), 1);
        pickFromGallery(screen, "shoe5.png");
        assertTrue(AppRun.until(() -> uploaded(screen).length() > 0));
        click(screen, R.id.message_ad_group_introduce_confirm);
        assertEquals("请填写发布的描述", lastToast());
        type(screen, R.id.message_ad_group_introduce_content, "招聘");
        click(screen, R.id.message_ad_group_introduce_confirm);
        assertEquals("请选择发布的行业分类", lastToast());
        pickIndustries(screen, screen.findViewById(R.id.message_ad_group_introduce_industry_layout), 4);
        click(screen, R.id.message_ad_group_introduce_confirm);
        assertEquals("请选择男女童段", lastToast());
        assertFalse(screen.isFinishing());
        // None of the refusals charges the account.
        assertEquals("5000.00", balanceOf(BUYER_ID));
    }
}
