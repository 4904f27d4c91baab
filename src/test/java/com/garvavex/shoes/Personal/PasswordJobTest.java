/*
 * Runs the login-password reset from settings. Step one checks an SMS code for the shown mobile.
 * Step two takes the new password twice and, on success, sends the app to the login screen with
 * the session cleared. stepOne walks settings, the password choice and the login-password entry in
 * that order. The first two tests drive step one before step two, while the eye test starts step
 * two directly.
 */
package com.garvavex.shoes.Personal;

import android.content.Intent;
import android.widget.EditText;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Login.LoginActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U14: a new login password, confirmed by SMS, from settings; the new password logs in. */
public class PasswordJobTest extends PersonalScreens {

    private PersonalRestPasswordStepOneActivity stepOne() {
        PersonalSettingActivity setting = open(personalTab(BUYER), R.id.personal_set_layout);
        PersonalSetPasswordActivity choose = open(setting, R.id.personal_setting_password_layout);
        return open(choose, R.id.personal_set_password_login_layout);
    }

    @Test
    public void newLoginPasswordLogsIn() {
        PersonalRestPasswordStepOneActivity one = stepOne();
        assertEquals(BUYER, text(one, R.id.personal_reset_password_step_one_mobile));
        click(one, R.id.personal_reset_password_step_one_get_code);
        // smsCode reads the code the get-code click just sent, so the click must come first.
        type(one, R.id.personal_reset_password_step_one_code, smsCode(one));
        PersonalRestPasswordStepTwoActivity two = open(one, R.id.personal_reset_password_step_one_step);

        type(two, R.id.personal_reset_password_step_two_new_password, "abc789");
        type(two, R.id.personal_reset_password_step_two_confirm_password, "abc789");
        click(two, R.id.personal_reset_password_step_two_finish);
        // Finishing waits on the server, so the test polls until an activity start is recorded
        // before inspecting it.
        assertTrue(AppRun.until(() -> shadowOf(two).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class, AppRun.next(two).getClass());
        // An empty saved id shows that the reset logged the user out.
        assertEquals("", saved("id"));

        PortalActivity portal = logIn(BUYER, "abc789");
        // Logging in with the new password works and stores the mobile again.
        assertEquals(BUYER, DataSave.get(portal, "mobile", ""));
    }

    @Test
    public void wrongCodeAndUnequalPasswordsAreRefused() {
        PersonalRestPasswordStepOneActivity one = stepOne();
        click(one, R.id.personal_reset_password_step_one_step);
        assertEquals("验证码不能为空", lastToast());
        click(one, R.id.personal_reset_password_step_one_get_code);
        String code = smsCode(one);
        // Picks a code that always differs from the sent one: "111111" if the real code is
        // "000000", otherwise "000000".
        type(one, R.id.personal_reset_password_step_one_code, code.equals("000000") ? "111111" : "000000");
        click(one, R.id.personal_reset_password_step_one_step);
        assertEquals("请输入正确的验证码", lastToast());
        // A refused code starts no activity.
        assertNull(shadowOf(one).getNextStartedActivity());

        type(one, R.id.personal_reset_password_step_one_code, code);
        PersonalRestPasswordStepTwoActivity two = open(one, R.id.personal_reset_password_step_one_step);
        click(two, R.id.personal_reset_password_step_two_finish);
        assertEquals("密码不能为空", lastToast());
        type(two, R.id.personal_reset_password_step_two_new_password, "abc789");
        type(two, R.id.personal_reset_password_step_two_confirm_password, "abc788");
        click(two, R.id.personal_reset_password_step_two_finish);
        assertEquals("请确保两个输入密码相同", lastToast());
        // Neither refusal reached the server, whose password is still the original.
        assertEquals(PASSWORD, serverUser(BUYER).get("password"));
    }

    @Test
    public void eyeShowsAndHidesThePassword() {
        // Starts step two directly with only the mobile extra, because the eye toggle needs no SMS
        // step.
        Intent intent = new Intent(context, PersonalRestPasswordStepTwoActivity.class).putExtra("mobile", BUYER);
        PersonalRestPasswordStepTwoActivity two = AppRun.start(intent);
        EditText password = two.findViewById(R.id.personal_reset_password_step_two_new_password);
        click(two, R.id.personal_reset_password_step_two_password_state_1);
        // The first tap gives 0x80, the password-variation bit alone. The second gives 0x81, which
        // is TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_PASSWORD. The screen toggles between exactly
        // these two values.
        assertEquals(0x80, password.getInputType());
        click(two, R.id.personal_reset_password_step_two_password_state_1);
        assertEquals(0x81, password.getInputType());
    }
}
