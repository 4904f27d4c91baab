/*
 * Tests the trade change: personal info leads to an SMS check, then to a finish screen whose trade
 * picker returns a result. Completing the change logs the user out and opens login. The first test
 * signs in again to see the new trade; the second shows that a wrong code, or an unfinished order,
 * stops the change at the SMS step.
 */
package com.garvavex.shoes.Personal;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Login.IndustryActivity;
import com.garvavex.shoes.Login.LoginActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U4: change the trade after an SMS check; the user signs in again and sees the new trade. */
public class IndustryChangeJobTest extends PersonalScreens {

    /** From the personal info screen to the SMS step, with the code asked for. */
    private PersonalIndustryChangeActivity smsStep(Activity info, String mobile) {
        PersonalIndustryChangeActivity step = open(info, R.id.personal_info_industry_layout_2);
        assertEquals(mobile, text(step, R.id.personal_industry_change_mobile));
        // Asks for the code that smsCode later reads from the step.
        click(step, R.id.personal_industry_change_get_code);
        return step;
    }

    /**
     * Taps the first row, in adapter order, whose name matches; if none matches it fails with an
     * AssertionError naming the missing trade.
     */
    private static void tapRowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (name.equals(((TextView) row.itemView.findViewById(R.id.industry_content_list_item_name)).getText().toString())) {
                tap(row.itemView);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void changesTradeAndTheNextLoginShowsIt() {
        PersonalInfoActivity info = fromPersonalTab(logInToPortal(SOLE_FACTORY), R.id.personal_head_img);
        // The sole-factory account starts with two trades.
        assertEquals("橡胶底,EVA底", text(info, R.id.personal_info_industry_text));
        String id = saved("id");
        PersonalIndustryChangeActivity step = smsStep(info, SOLE_FACTORY);
        type(step, R.id.personal_industry_change_code, smsCode(step));
        click(step, R.id.personal_industry_change_step);
        // A passing code makes the step start the finish screen; the wait lasts until that start
        // is recorded.
        assertTrue(AppRun.until(() -> shadowOf(step).peekNextStartedActivity() != null));

        PersonalIndustryChangeFinishActivity finish = AppRun.next(step);
        click(finish, R.id.personal_industry_change_layout_1);
        ShadowActivity.IntentForResult pick = shadowOf(finish).getNextStartedActivityForResult();
        // The picker is given the account's current trade ids; its result keeps both old trades
        // and adds the tapped one.
        assertEquals("301,302", pick.intent.getStringExtra("industry_sort"));
        IndustryActivity industry = AppRun.start(pick.intent);
        tapRowNamed(industry.findViewById(R.id.industry_content_list), "男鞋厂");
        click(industry, R.id.industry_finish);
        assertEquals(2, shadowOf(industry).getResultCode());
        shadowOf(finish).receiveResult(pick.intent, 2, shadowOf(industry).getResultIntent());
        // The trades are compared as sets, so their order in the text does not matter.
        assertEquals(new HashSet<>(Arrays.asList("橡胶底", "EVA底", "男鞋厂")),
                new HashSet<>(Arrays.asList(text(finish, R.id.personal_industry_change_industry_text).split(","))));

        click(finish, R.id.personal_industry_change_finish);
        assertTrue(AppRun.until(finish::isFinishing));
        // Finishing clears the saved id, which logs the user out, and starts the login screen.
        assertEquals("", saved("id"));
        Map<String, Object> user = record("users", id);
        assertEquals(new HashSet<>(Arrays.asList("301", "302", "211")), new HashSet<>(Arrays.asList(((String) user.get("tcates")).split(","))));
        // The server record holds all three trade ids and a cleared isshoepattern flag.
        assertEquals("0", user.get("isshoepattern"));

        LoginActivity login = AppRun.next(finish);
        PortalActivity portal = logIn(login, SOLE_FACTORY, PASSWORD);
        PersonalInfoActivity again = fromPersonalTab(portal, R.id.personal_head_img);
        assertTrue(text(again, R.id.personal_info_industry_text).contains("男鞋厂"));
    }

    @Test
    public void wrongCodeOrAnUnfinishedOrderStopsTheChange() {
        PersonalInfoActivity info = fromPersonalTab(logInToPortal(BUYER), R.id.personal_head_img);
        buyerOrders(1);   // an order not finished yet

        PersonalIndustryChangeActivity step = smsStep(info, BUYER);
        String code = smsCode(step);
        // Replaces the first digit with 9, or with 0 if it already is 9, so the entered code
        // always differs from the real one.
        type(step, R.id.personal_industry_change_code, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        click(step, R.id.personal_industry_change_step);
        assertEquals("请输入正确的验证码", lastToast());

        type(step, R.id.personal_industry_change_code, code);
        click(step, R.id.personal_industry_change_step);
        // The right code passes the SMS check, but the server refuses because of the unfinished
        // order, so no next screen is started.
        waitForToast("还有未完成订单,不能进行行业变更");
        assertNull(shadowOf(step).peekNextStartedActivity());
    }
}
