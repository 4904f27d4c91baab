/*
 * Registers a fresh account without an address, logs it in, and fills CompletionInfoActivity the
 * way a user would: the area from the picker dialog, the street from the wheel popup, and the name
 * and address typed. Each test checks the shown text, the toasts, and the values left in DataSave
 * after finishing. The first test follows the screens that open afterwards, down to the VIP screen
 * and a second login. The second covers refusals, how a new area clears the street, and what a
 * municipality saves.
 */
package com.garvavex.shoes.Login;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Personal.PersonalOpenVipActivity;
import com.garvavex.shoes.Portal.NewRegisterRecordActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Complete the profile: area (city picker), street (WheelView2), updateAddress → Portal type 1 → privileges → open VIP. */
public class CompletionInfoJobTest extends JobTest {

    /**
     * Not a seed account, so register accepts it on the fresh backend each test gets.
     */
    private static final String NEW_MOBILE = "13900000012";

    private CompletionInfoActivity info;

    /** A user just registered (no address) logs in and lands on CompletionInfoActivity. */
    @Before
    public void registeredUserLogsIn() {
        register(NEW_MOBILE, "1,2", "0", "211");   // men's and women's segments, 男鞋厂
        // An account with no address lands on CompletionInfoActivity; any other screen would fail
        // the cast on this assignment.
        info = logIn(NEW_MOBILE, PASSWORD);
    }

    @Test
    public void completeProfileThenPrivilegesThenOpenVip() {
        type(info, R.id.completion_info_name, "新鞋店");
        click(info, R.id.completion_info_area_layout);
        pickArea("浙江省", "温州市", "鹿城区");
        assertEquals("浙江省温州市鹿城区", text(info, R.id.completion_info_area));
        click(info, R.id.completion_info_street_layout);
        // One row below the wheel's current choice.
        pickStreet(1);
        assertEquals("南汇街道", text(info, R.id.completion_info_street));
        type(info, R.id.completion_info_address, "鞋都路1号");
        click(info, R.id.completion_info_finish);
        assertTrue(AppRun.until(() -> shadowOf(info).peekNextStartedActivity() != null));
        assertTrue(info.isFinishing());
        assertEquals("南汇街道", saved("street"));
        assertEquals("true", saved("user_login_state"));

        // Finishing opens the portal, and the portal in turn opens the record screen.
        PortalActivity portal = AppRun.next(info);
        NewRegisterRecordActivity record = AppRun.next(portal);
        assertTrue(AppRun.until(() -> text(record, R.id.content).contains("会员特权")));
        assertEquals(PersonalOpenVipActivity.class, open(record, R.id.open_vip).getClass());
        assertTrue(record.isFinishing());

        // With saved data cleared, a second login goes straight to the portal, since the account
        // now has an address.
        DataSave.clear(context);
        assertEquals(PortalActivity.class, logIn(NEW_MOBILE, PASSWORD).getClass());
    }

    @Test
    public void streetNeedsAreaAndMunicipalitySavesItsCityKey() {
        // An empty form is refused, and the street can't be picked before the area.
        click(info, R.id.completion_info_finish);
        assertEquals("请填写完整的信息", lastToast());
        click(info, R.id.completion_info_street_layout);
        assertEquals("请选择所在地区", lastToast());

        type(info, R.id.completion_info_name, "京城鞋店");
        click(info, R.id.completion_info_area_layout);
        pickArea("北京市", "北京市", "朝阳区");
        assertEquals("北京市朝阳区", text(info, R.id.completion_info_area));
        click(info, R.id.completion_info_street_layout);
        // Zero rows down taps the wheel's current choice itself.
        pickStreet(0);
        assertEquals("建外街道", text(info, R.id.completion_info_street));
        // the same area picked again keeps the street; another district clears it
        click(info, R.id.completion_info_area_layout);
        pickArea("北京市", "北京市", "朝阳区");
        assertEquals("建外街道", text(info, R.id.completion_info_street));
        click(info, R.id.completion_info_area_layout);
        pickArea("北京市", "北京市", "东城区");
        assertEquals("", text(info, R.id.completion_info_street));
        click(info, R.id.completion_info_area_layout);
        pickArea("北京市", "北京市", "朝阳区");
        click(info, R.id.completion_info_street_layout);
        pickStreet(0);
        type(info, R.id.completion_info_address, "国贸1号");
        click(info, R.id.completion_info_finish);
        assertTrue(AppRun.until(() -> shadowOf(info).peekNextStartedActivity() != null));
        // For this municipality the saved city key is "市辖区", not the 北京市 the picker showed, while
        // region keeps the shown text.
        assertEquals("市辖区", saved("city"));
        assertEquals("北京市朝阳区", saved("region"));
    }
}
