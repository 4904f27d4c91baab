/*
 * Sets and resets the pay password through three screens: step one checks an SMS code, step two
 * takes the password and step three repeats it. A type extra of "1" on step two gives both later
 * screens the set-password title used when no password exists. Without that extra, the titles read
 * as a reset. A matching repeat saves the double MD5 locally and on the server and closes the
 * whole chain.
 */
package com.garvavex.shoes.Personal;

import android.content.Intent;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.string.StringUtils;
import com.garvavex.shoes.Utils.widget.recyclerview.PayPwdInputTextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U15: the pay password, reset after an SMS check from settings or set when there is none. */
public class PayPasswordJobTest extends PersonalScreens {

    /**
     * Six digits, the length the pay password input holds.
     */
    private static final String NEW = "246810";

    private static String md5Twice(String pwd) {
        // MD5 is applied to the MD5 result, the form both the app and the server are checked to
        // store.
        return StringUtils.MD5(StringUtils.MD5(pwd));
    }

    @Test
    public void resetThroughSmsStoresTheDoubleMd5() {
        PersonalSettingActivity setting = open(personalTab(BUYER), R.id.personal_set_layout);
        PersonalSetPasswordActivity choose = open(setting, R.id.personal_setting_password_layout);
        PersonalRestPayPasswordStepOneActivity one = open(choose, R.id.personal_set_password_pay_layout);
        assertEquals(BUYER, text(one, R.id.personal_reset_pay_password_step_one_mobile));
        click(one, R.id.personal_reset_pay_password_step_one_get_code);
        type(one, R.id.personal_reset_pay_password_step_one_code, smsCode(one));

        PersonalRestPayPasswordStepTwoActivity two = open(one, R.id.personal_reset_pay_password_step_one_step);
        assertEquals("重置支付密码", text(two, R.id.personal_reset_pay_password_step_two_title));
        type(two, R.id.personal_reset_pay_password_step_two_input, NEW);
        PersonalRestPayPasswordStepThreeActivity three = open(two, R.id.personal_reset_pay_password_step_two_step);
        assertEquals("重置支付密码", text(three, R.id.personal_reset_pay_password_step_three_title));
        type(three, R.id.personal_reset_pay_password_step_three_input, NEW);
        click(three, R.id.personal_reset_pay_password_step_three_finish);

        // Step three finishes only after the server accepts, so the test polls before checking.
        assertTrue(AppRun.until(three::isFinishing));
        assertEquals("支付密码设置成功", lastToast());
        // The stored value is the hash of NEW, not the digits themselves, both locally and on the
        // server.
        assertEquals(md5Twice(NEW), saved("paypassword"));
        assertEquals(md5Twice(NEW), serverUser(BUYER).get("paypassword"));
        // Success also finishes steps one and two, so the user leaves the whole flow at once.
        assertTrue(one.isFinishing());
        assertTrue(two.isFinishing());
    }

    @Test
    public void setWithoutOneAndUnequalEntriesAreRefused() {
        // Step two started with type "1" is the no-password case that the membership screen's
        // dialog leads into.
        PersonalRestPayPasswordStepTwoActivity two = AppRun.start(
                new Intent(context, PersonalRestPayPasswordStepTwoActivity.class).putExtra("type", "1"));
        assertEquals("设置支付密码", text(two, R.id.personal_reset_pay_password_step_two_title));
        click(two, R.id.personal_reset_pay_password_step_two_step);
        assertEquals("密码不能为空", lastToast());
        // An empty entry starts no step three.
        assertNull(shadowOf(two).getNextStartedActivity());

        type(two, R.id.personal_reset_pay_password_step_two_input, NEW);
        PersonalRestPayPasswordStepThreeActivity three = open(two, R.id.personal_reset_pay_password_step_two_step);
        assertEquals("设置支付密码", text(three, R.id.personal_reset_pay_password_step_three_title));
        // A different repeat is refused and step three stays open. Nothing is saved, so
        // paypassword is still empty.
        type(three, R.id.personal_reset_pay_password_step_three_input, "135790");
        click(three, R.id.personal_reset_pay_password_step_three_finish);
        assertEquals("两次密码不一致", lastToast());
        assertFalse(three.isFinishing());
        assertEquals("", saved("paypassword"));
    }

    @Test
    public void smsStepNeedsTheSentCode() {
        // The mobile is saved before the screen starts, and no code is ever requested.
        DataSave.put(context, "mobile", VENDOR);
        PersonalRestPayPasswordStepOneActivity one = AppRun.start(new Intent(context, PersonalRestPayPasswordStepOneActivity.class));
        click(one, R.id.personal_reset_pay_password_step_one_step);
        assertEquals("手机号或验证码不能为空", lastToast());
        type(one, R.id.personal_reset_pay_password_step_one_code, "123456");
        click(one, R.id.personal_reset_pay_password_step_one_step);
        // Without a sent code the entered one is refused. These toasts differ in wording from the
        // login-password step one.
        assertEquals("验证码错误", lastToast());
        assertNull(shadowOf(one).getNextStartedActivity());
    }

    @Test
    public void payPasswordScreenShowsItsInput() {
        PersonalPayPasswordActivity screen = AppRun.start(new Intent(context, PersonalPayPasswordActivity.class));
        // Seven digits are typed, but the input keeps only the first six.
        type(screen, R.id.personal_pay_password_input, "1234567");
        assertEquals("123456", ((PayPwdInputTextView) screen.findViewById(R.id.personal_pay_password_input)).getPwdText());
    }
}
