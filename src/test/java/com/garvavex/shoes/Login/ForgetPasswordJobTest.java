/*
 * Drives the password reset. The first screen asks for the SMS code and checks it; the second
 * takes the new password twice and then opens LoginActivity. smsCode reads the code the screen
 * received, as the user would read the SMS. The first test runs the whole path and then tries both
 * passwords. The second starts each screen directly with an intent to check the refusals.
 */
package com.garvavex.shoes.Login;

import android.content.Intent;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgotten password: SMS code → new password twice → ResetPassword → LoginActivity. */
public class ForgetPasswordJobTest extends JobTest {

    private static final String NEW_PASSWORD = "654321";

    @Test
    public void resetPasswordThenNewOneLogsInOldOneNot() {
        LoginActivity login = AppRun.start(new Intent(context, LoginActivity.class));
        ForgetPasswordActivity step1 = open(login, R.id.login_forget_password);
        type(step1, R.id.forget_mobile, BUYER);
        click(step1, R.id.forget_get_code);
        // smsCode blocks until the screen's code field is filled by the sendsms answer.
        type(step1, R.id.forget_code, smsCode(step1));
        ForgetPassword2Activity step2 = open(step1, R.id.forget_step);
        type(step2, R.id.forget_new_password, NEW_PASSWORD);
        type(step2, R.id.forget_confirm_password, NEW_PASSWORD);
        click(step2, R.id.forget_finish);
        assertTrue(AppRun.until(() -> shadowOf(step2).peekNextStartedActivity() != null));
        LoginActivity again = AppRun.next(step2);

        type(again, R.id.login_mobile, BUYER);
        type(again, R.id.login_password, PASSWORD);
        click(again, R.id.login_confirm);
        // The old password now gets the wrong-password toast, which comes after the request, hence
        // the wait rather than reading lastToast at once.
        waitForToast("密码错误");
        assertEquals(PortalActivity.class, logIn(again, BUYER, NEW_PASSWORD).getClass());
    }

    @Test
    public void wrongCodeUnequalPasswordsAndUnknownMobileAreRefused() {
        ForgetPasswordActivity step1 = AppRun.start(new Intent(context, ForgetPasswordActivity.class));
        type(step1, R.id.forget_mobile, BUYER);
        click(step1, R.id.forget_get_code);
        String code = smsCode(step1);
        type(step1, R.id.forget_code, "12345");
        click(step1, R.id.forget_step);
        assertEquals("请输入正确的验证码", lastToast());
        assertNull(shadowOf(step1).getNextStartedActivity());
        // the code sent to one number resets no other account
        type(step1, R.id.forget_code, code);
        type(step1, R.id.forget_mobile, VENDOR);
        click(step1, R.id.forget_step);
        assertEquals("请输入正确的验证码", lastToast());
        assertNull(shadowOf(step1).getNextStartedActivity());

        // Started straight from an intent carrying the mobile extra, skipping step one.
        ForgetPassword2Activity step2 = AppRun.start(new Intent(context, ForgetPassword2Activity.class).putExtra("mobile", BUYER));
        type(step2, R.id.forget_new_password, "111111");
        type(step2, R.id.forget_confirm_password, "222222");
        click(step2, R.id.forget_finish);
        assertEquals("请确保两个输入密码相同", lastToast());

        // A number neither seeded nor registered in this test; its refusal toast is waited for
        // rather than read right after the click.
        ForgetPassword2Activity unknown = AppRun.start(new Intent(context, ForgetPassword2Activity.class).putExtra("mobile", "13900000099"));
        type(unknown, R.id.forget_new_password, NEW_PASSWORD);
        type(unknown, R.id.forget_confirm_password, NEW_PASSWORD);
        click(unknown, R.id.forget_finish);
        waitForToast("该手机号未注册");
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }
}
