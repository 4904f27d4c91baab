/*
 * Covers the membership purchase screen with the buyer's balance of 5000.00 and three cards.
 * Paying from the balance goes through the pay-password popup. A success both finishes the screen
 * and changes what later logins report. The WeChat and Alipay paths here end only in failure
 * toasts. memberAnswer asks the server through a fresh login, so it reads the server's state
 * rather than the app's saved copy.
 */
package com.garvavex.shoes.Personal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.Public.VipPurviewActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.time.TimeUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U5: PersonalOpenVipActivity buys a membership card; only the balance pays. */
public class OpenVipJobTest extends PersonalScreens {

    private static View card(PersonalOpenVipActivity vip, int position) {
        RecyclerView cards = vip.findViewById(R.id.personal_open_vip_card_list);
        // Returns the card row's view. The holder must already be laid out, or the lookup returns
        // null.
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView cardPrice(PersonalOpenVipActivity vip, int position) {
        return card(vip, position).findViewById(R.id.personal_open_vip_card_list_item_money);
    }

    private void payFromBalance(PersonalOpenVipActivity vip) {
        // Selects the balance as pay type before pressing pay. Reversing the two clicks would pay
        // with whatever type was selected before.
        click(vip, R.id.personal_open_vip_pay_type_balance_layout);
        click(vip, R.id.personal_open_vip_to_pay);
    }

    private String memberAnswer() {
        Map<String, Object> user = result(call((n, s) -> n.login(s, BUYER, PASSWORD)));
        // The two fields are joined with a comma, so a non-member with an empty end time answers
        // "0,".
        return user.get("ismember") + "," + user.get("member_endtime");
    }

    @Test
    public void buyTheRecommendedCardFromTheBalance() {
        PortalActivity portal = logInToPortal(BUYER);
        PersonalInfoActivity info = fromPersonalTab(portal, R.id.personal_head_img);
        PersonalOpenVipActivity vip = open(info, R.id.personal_info_open_vip);

        assertEquals("未开通", text(vip, R.id.personal_open_vip_vip_days));
        assertEquals("5000.00", text(vip, R.id.personal_open_vip_pay_type_balance));
        assertEquals(3, ((RecyclerView) vip.findViewById(R.id.personal_open_vip_card_list)).getAdapter().getItemCount());
        int red = ContextCompat.getColor(vip, R.color.colorRed);
        // The third card costs 298.00 and is red while the first is not, which marks it as the
        // preselected card the purchase below pays for.
        assertEquals("298.00", cardPrice(vip, 2).getText().toString());
        assertEquals(red, cardPrice(vip, 2).getCurrentTextColor());
        assertFalse(red == cardPrice(vip, 0).getCurrentTextColor());

        VipPurviewActivity purview = open(vip, R.id.personal_open_vip_permissions);
        assertTrue(AppRun.until(() -> text(purview, R.id.content).contains("会员特权")));

        // No card is tapped, so the red one is bought: 5000.00 minus 298.00 leaves the 4702.00
        // checked afterwards.
        payFromBalance(vip);
        enterPayPassword(PASSWORD);
        waitForToast("会员购买成功");
        assertTrue(vip.isFinishing());

        // Back on the personal info screen its silent login sees the membership.
        AppRun.back(info);
        // The info screen refreshes by a silent login on return. The VIP days row appears only
        // after the server answers, so until() polls for it.
        assertTrue(AppRun.until(() -> info.findViewById(R.id.personal_info_vip_days_layout).getVisibility() == View.VISIBLE));
        assertEquals("剩余365天", text(info, R.id.personal_info_vip_days));
        assertEquals(View.GONE, info.findViewById(R.id.personal_info_open_vip).getVisibility());
        // Reopening the purchase screen shows the bought year and the balance reduced by the card
        // price.
        PersonalOpenVipActivity again = open(info, R.id.personal_info_vip_days_layout);
        assertEquals("剩余365天", text(again, R.id.personal_open_vip_vip_days));
        assertEquals("4702.00", text(again, R.id.personal_open_vip_pay_type_balance));

        // Log out in the settings; the next login makes the buyer a member until a year ahead.
        Activity settings = fromPersonalTab(portal, R.id.personal_set_layout);
        click(settings, R.id.personal_setting_logout_layout);
        logIn(BUYER, PASSWORD);
        assertEquals("1", saved("ismember"));
        // The saved end time must count 365 days through TimeUtil.getGapCount, the same figure the
        // info screen showed.
        assertEquals(365, TimeUtil.getGapCount("" + saved("member_endtime")));
    }

    @Test
    public void wrongPasswordWeChatAndAlipayLeaveTheBuyerNoMember() {
        PersonalOpenVipActivity vip = openVip(BUYER);
        payFromBalance(vip);
        // A password other than PASSWORD is refused, and the popup stays open so the buyer can
        // retry.
        enterPayPassword("654321");
        assertEquals("支付密码错误", lastToast());
        assertTrue(payPopupShowing());

        // With WeChat installed the pay call is made but cannot connect. The Alipay path stops at
        // the install prompt.
        installWeChat();
        click(vip, R.id.personal_open_vip_pay_type_wechat_layout);
        click(vip, R.id.personal_open_vip_to_pay);
        waitForToast("支付失败：无法连接微信支付服务");
        click(vip, R.id.personal_open_vip_pay_type_apay_layout);
        click(vip, R.id.personal_open_vip_to_pay);
        waitForToast("请先安装支付宝,再进行支付");

        assertFalse(vip.isFinishing());
        // Neither path changes the server: the buyer still has no membership and the full 5000.00.
        assertEquals("0,", memberAnswer());
        assertEquals("5000.00", balanceOf(BUYER));
    }

    @Test
    public void aBalanceTooLowGivesTheStandInsReason() {
        PersonalOpenVipActivity vip = openVip(BUYER);
        // Meanwhile 4800.00 (and its fee 28.80) is withdrawn: 171.20 is left, the screen still shows 5000.00.
        String buyer = idOf(BUYER);
        // The withdrawal goes straight to the server, so only the pay call learns the new balance.
        // The remaining 171.20 is below the 298.00 card.
        call((n, s) -> n.withdraw(s, buyer, "4800", "6222000011112222", "李明"));

        payFromBalance(vip);
        enterPayPassword(PASSWORD);
        waitForToast("账户余额不足，请选择其他支付方式");
        assertFalse(vip.isFinishing());
        assertEquals("0,", memberAnswer());
    }

    @Test
    public void withoutAPayPasswordTheScreenOffersToSetOne() {
        // After one pair is sold, the vendor's balance reads 168.00. This vendor has no pay
        // password.
        vendorSellsOnePair();
        PersonalOpenVipActivity vip = openVip(VENDOR);
        assertEquals("168.00", text(vip, R.id.personal_open_vip_pay_type_balance));
        tap(card(vip, 0));

        payFromBalance(vip);
        // Without a pay password no password popup appears. A dialog offers to set one instead.
        assertFalse(payPopupShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您尚未设置支付密码，请先设置支付密码", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent set = shadowOf(vip).getNextStartedActivity();
        assertEquals(PersonalRestPayPasswordStepTwoActivity.class.getName(), set.getComponent().getClassName());
        // Type "1" is the same extra PayPasswordJobTest uses to open step two under the
        // set-password title.
        assertEquals("1", set.getStringExtra("type"));
    }
}
