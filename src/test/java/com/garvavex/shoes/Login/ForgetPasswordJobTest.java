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

/** L5 forgotten password: SMS code → new password twice → ResetPassword → LoginActivity. */
public class ForgetPasswordJobTest extends JobTest {

    private static final String NEW_PASSWORD = "654321";

    private static void logInWith(LoginActivity login, String password) {
        type(login, R.id.login_mobile, BUYER);
        type(login, R.id.login_password, password);
        click(login, R.id.login_confirm);
    }

    @Test
    public void resetPasswordThenNewOneLogsInOldOneNot() {
        LoginActivity login = AppRun.start(new Intent(context, LoginActivity.class));
        click(login, R.id.login_forget_password);
        ForgetPasswordActivity step1 = AppRun.next(login);
        type(step1, R.id.forget_mobile, BUYER);
        click(step1, R.id.forget_get_code);
        type(step1, R.id.forget_code, SignInSteps.smsCode(step1));
        click(step1, R.id.forget_step);
        ForgetPassword2Activity step2 = AppRun.next(step1);
        type(step2, R.id.forget_new_password, NEW_PASSWORD);
        type(step2, R.id.forget_confirm_password, NEW_PASSWORD);
        click(step2, R.id.forget_finish);
        assertTrue(AppRun.until(() -> shadowOf(step2).peekNextStartedActivity() != null));
        LoginActivity again = AppRun.next(step2);

        logInWith(again, PASSWORD);
        assertTrue(AppRun.until(() -> "密码错误".equals(lastToast())));
        logInWith(again, NEW_PASSWORD);
        assertTrue(AppRun.until(() -> shadowOf(again).peekNextStartedActivity() != null));
        assertEquals(PortalActivity.class, AppRun.next(again).getClass());
    }

    @Test
    public void wrongCodeUnequalPasswordsAndUnknownMobileAreRefused() {
        ForgetPasswordActivity step1 = AppRun.start(new Intent(context, ForgetPasswordActivity.class));
        type(step1, R.id.forget_mobile, BUYER);
        click(step1, R.id.forget_get_code);
        SignInSteps.smsCode(step1);
        type(step1, R.id.forget_code, "12345");
        click(step1, R.id.forget_step);
        assertEquals("请输入正确的验证码", lastToast());
        assertNull(shadowOf(step1).getNextStartedActivity());

        ForgetPassword2Activity step2 = AppRun.start(new Intent(context, ForgetPassword2Activity.class).putExtra("mobile", BUYER));
        type(step2, R.id.forget_new_password, "111111");
        type(step2, R.id.forget_confirm_password, "222222");
        click(step2, R.id.forget_finish);
        assertEquals("请确保两个输入密码相同", lastToast());

        ForgetPassword2Activity unknown = AppRun.start(new Intent(context, ForgetPassword2Activity.class).putExtra("mobile", "13900000099"));
        type(unknown, R.id.forget_new_password, NEW_PASSWORD);
        type(unknown, R.id.forget_confirm_password, NEW_PASSWORD);
        click(unknown, R.id.forget_finish);
        assertTrue(AppRun.until(() -> "该手机号未注册".equals(lastToast())));
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }
}
