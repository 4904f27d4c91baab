/*
 * Logs seeded accounts in through LoginActivity and checks what the login leaves behind.
 * logInToPortal returns the opened portal, and saved(key) reads back what the login stored. The
 * validation test types into one login screen between clicks, so each toast reflects the fields as
 * they stand at that moment. The signed-in-elsewhere test needs two things first: the background
 * service the login started must be running, and the activities started earlier must be drained,
 * so that the next started activity read is the one caused by the kick-off.
 */
package com.garvavex.shoes.Login;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.service.BackgroundService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in and being signed in elsewhere (LoginActivity), and the member flag a login stores. */
public class LoginJobTest extends JobTest {

    @Test
    public void logInFillsDataSaveAndOpensPortal() {
        // The store name, trades and address asserted below come from the seeded buyer, and
        // ismember "0" is what a login without a bought membership stores.
        PortalActivity portal = logInToPortal(BUYER);
        assertFalse(portal.isFinishing());
        assertEquals(BUYER, saved("mobile"));
        assertEquals(PASSWORD, saved("password"));
        assertEquals("鹿城鞋厂", saved("vendors_name"));
        assertEquals("男鞋厂,女鞋厂", saved("industry_sort"));
        assertEquals("鞋都大道88号", saved("address"));
        assertEquals("0", saved("ismember"));
        assertEquals("true", saved("user_login_state"));
    }

    @Test
    public void emptyFieldBadNumberAndWrongPasswordGiveTheirMessages() {
        // The first three refusals are read with lastToast at once, without waiting; only the
        // wrong password needs waitForToast, because that message comes back from the server.
        LoginActivity login = AppRun.start(new Intent(context, LoginActivity.class));
        click(login, R.id.login_confirm);
        assertEquals("手机号或密码不能为空", lastToast());
        type(login, R.id.login_mobile, BUYER);
        click(login, R.id.login_confirm);
        assertEquals("手机号或密码不能为空", lastToast());
        // A ten-digit number starting with 2 is refused for its form even though a password is now
        // present.
        type(login, R.id.login_mobile, "2380000000");
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.login_confirm);
        assertEquals("请输入正确的手机号码", lastToast());
        type(login, R.id.login_mobile, BUYER);
        type(login, R.id.login_password, "654321");
        click(login, R.id.login_confirm);
        waitForToast("密码错误");
        // A refused login starts no activity and leaves the saved id empty.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", saved("id"));
    }

    @Test
    public void eyeShowsAndHidesThePassword() {
        LoginActivity login = AppRun.start(new Intent(context, LoginActivity.class));
        EditText password = login.findViewById(R.id.login_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The eye button toggles: the first click removes the masking and the second puts it back.
        click(login, R.id.login_password_state);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.login_password_state);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** A member's end date lies ahead: a fresh install's login stores ismember "1" (not the stale end date's answer). */
    @Test
    public void memberLogsInAsMemberOnFreshInstall() {
        // The membership is bought before the login, so the login's answer already carries it when
        // ismember is stored.
        buyVip(BUYER);
        logInToPortal(BUYER);
        assertEquals("1", saved("ismember"));
    }

    @Test
    public void signedInElsewhereSignsOutAndReopensLoginWithItsNotice() {
        PortalActivity portal = logInToPortal(BUYER);
        // The login started BackgroundService; it is built from that same intent and given a start
        // command so that it is running when the connection status is reported.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());
        ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class, started).create().startCommand(0, 1);
        // The loop body is empty because each call pops one started activity; it drains the queue
        // until null, so only what the kick starts remains.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the portal opened before
        }
        // Reports a sign-in from another client on the chat connection; settle then lets the app
        // react.
        RongIMClient.reportConnectionStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        AppRun.settle();
        Intent kicked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The service is stopped before the checks, so it is destroyed whatever they find.
        service.destroy();
        assertEquals(LoginActivity.class.getName(), kicked.getComponent().getClassName());
        assertEquals("", saved("user_login_state"));
        assertTrue(portal.isFinishing());
        // Starting the queued login intent shows the notice dialog on the reopened screen.
        AppRun.start(kicked);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("您的账号已在别的设备上登录", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        // With user_login_state cleared, starting the app from its launcher entry leads to the
        // login screen instead of the portal.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class, AppRun.next(AppRun.start(launcher)).getClass());
    }
}
