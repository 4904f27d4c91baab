/*
 * Drives the settings screen opened from the personal tab and checks each switch three ways: the
 * value saved on the device, the user record the backend holds, and the log line the app writes.
 * The logout test starts the chat BackgroundService from the intent the portal launched. It then
 * logs out and expects the saved account cleared, both screens finishing and login coming next.
 */
package com.garvavex.shoes.Personal;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Login.LoginActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;

import com.garvavex.shoes.Utils.service.BackgroundService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U13: settings from the personal tab: do-not-disturb, small payments without password, log out. */
public class SettingJobTest extends PersonalScreens {

    /**
     * Answers the message of the newest log line under the tag, or an empty string when nothing
     * was logged under it, so the comparison never fails on an index.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void togglesDoNotDisturbAndFreePay() {
        PersonalSettingActivity setting = open(personalTab(VENDOR), R.id.personal_set_layout);

        // Each click is followed by a wait because the saved value only changes once the setting
        // call has come back; the server record and the log line are read after that.
        click(setting, R.id.personal_setting_model_is_open);
        assertTrue(AppRun.until(() -> saved("isnotdisturb").equals("1")));
        assertEquals("1", serverUser(VENDOR).get("isnotdisturb"));
        assertEquals("开启", lastLog("dsd"));
        // The switch keeps its state in its view tag, the string "1" after the first click.
        assertEquals("1", setting.findViewById(R.id.personal_setting_model_is_open).getTag());

        click(setting, R.id.personal_setting_model_is_open);
        assertTrue(AppRun.until(() -> saved("isnotdisturb").equals("0")));
        assertEquals("0", serverUser(VENDOR).get("isnotdisturb"));
        assertEquals("关闭", lastLog("dsd"));

        click(setting, R.id.personal_setting_account_and_security_is_open);
        assertTrue(AppRun.until(() -> saved("isfree").equals("1")));
        assertEquals("1", serverUser(VENDOR).get("isfree"));
    }

    @Test
    public void logOutClearsTheAccountAndShowsLogin() {
        PortalActivity portal = personalTab(BUYER);
        // The service is built from the intent the portal itself started, then created and given
        // one start command, so the connection watched is the one the portal asked for.
        ServiceController<BackgroundService> chat = Robolectric.buildService(BackgroundService.class,
                shadowOf(portal).getNextStartedService()).create().startCommand(0, 1);
        AppRun.settle();
        assertEquals("connection status: CONNECTED", lastLog("BackgroundService"));
        PersonalSettingActivity setting = open(portal, R.id.personal_set_layout);

        click(setting, R.id.personal_setting_logout_layout);
        // The disconnect is checked before chat.destroy, so it can only have come from the logout
        // click.
        assertEquals("connection status: DISCONNECTED", lastLog("BackgroundService"));
        chat.destroy();
        assertEquals("", saved("id"));
        assertEquals("", saved("user_login_state"));
        assertEquals("0,,[]", lastLog("exit"));
        assertTrue(portal.isFinishing());
        assertTrue(setting.isFinishing());
        assertEquals(LoginActivity.class, AppRun.next(setting).getClass());
    }
}
