/*
 * Registers a new user step by step. The SMS code is read back with smsCode, a trade is picked in
 * IndustryActivity and returned as an activity result, and the agreement screen is visited before
 * confirming. Confirming opens CompletionInfoActivity and stores the new account. The stored token
 * is then checked twice: a later login of the same account must store the same token, and a
 * freshly started BackgroundService must log a connection with it. The second test covers a wrong
 * code and a mobile that is already registered.
 */
package com.garvavex.shoes.Login;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Portal.AgreementActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.service.BackgroundService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register: SMS code, trade and segments, agreement, register (and the chat token) → CompletionInfo; then the new user logs in. */
public class RegisterJobTest extends JobTest {

    /**
     * This mobile must not be registered yet, or the first test's registration would be refused.
     */
    private static final String NEW_MOBILE = "13900000011";

    /**
     * Opens IndustryActivity from the register screen, ticks men's and women's segments, opens the
     * group at this position, ticks its first entry, finishes, and hands the result back.
     */
    private void chooseTrade(RegisterActivity register, int group) {
        click(register, R.id.register_industry_layout);
        // The request intent is peeked before AppRun.next takes the started activity, because
        // receiveResult needs it to deliver the result.
        Intent asked = shadowOf(register).peekNextStartedActivityForResult().intent;
        IndustryActivity industry = AppRun.next(register);
        click(industry, R.id.industry_nd_layout);
        click(industry, R.id.industry_nvd_layout);
        ExpandableListView groups = industry.findViewById(R.id.industry_type_list);
        // Expands the group at this position; settle lets its entries load into the list before
        // the first one is tapped.
        groups.performItemClick(null, group, group);
        AppRun.settle();
        RecyclerView entries = industry.findViewById(R.id.industry_content_list);
        tap(entries.findViewHolderForAdapterPosition(0).itemView);
        click(industry, R.id.industry_finish);
        assertTrue(industry.isFinishing());
        // Robolectric does not return a finished activity's result by itself, so the result code
        // and intent are handed to the register screen here.
        shadowOf(register).receiveResult(asked, shadowOf(industry).getResultCode(), shadowOf(industry).getResultIntent());
    }

    @Test
    public void registerWithTradeAndAgreementThenLogIn() {
        LoginActivity login = AppRun.start(new Intent(context, LoginActivity.class));
        RegisterActivity register = open(login, R.id.login_register);
        type(register, R.id.register_mobile, NEW_MOBILE);
        click(register, R.id.register_get_code);
        type(register, R.id.register_code, smsCode(register));
        type(register, R.id.register_password, "abc123");

        chooseTrade(register, 1);   // 鞋厂 → 成品鞋 → 男鞋厂
        assertEquals("男鞋厂", text(register, R.id.register_industry_text));

        AgreementActivity agreement = open(register, R.id.register_agreement);
        // The agreement text loads asynchronously, so the title is polled until it appears.
        assertTrue(AppRun.until(() -> text(agreement, R.id.title_text).equals("用户协议与隐私政策")));
        assertTrue(text(agreement, R.id.content).contains("服务内容"));
        click(agreement, R.id.back);

        click(register, R.id.register_confirm);
        // Confirming waits on a server answer, so the test polls until an activity has started
        // before calling next().
        assertTrue(AppRun.until(() -> shadowOf(register).peekNextStartedActivity() != null));
        assertEquals(CompletionInfoActivity.class, AppRun.next(register).getClass());
        assertEquals(NEW_MOBILE, saved("mobile"));
        assertEquals("男鞋厂", saved("industry_sort"));
        assertEquals("0", saved("isshoepattern"));
        assertEquals("false", saved("user_login_state"));
        String token = saved("token");
        // The token stored at registration is 32 characters long and is compared after the later
        // login.
        assertEquals(32, token.length());

        // Clearing saved data makes the next login start from nothing, so an equal token must come
        // from the server's answer and not from an old local copy.
        DataSave.clear(context);
        assertEquals(CompletionInfoActivity.class, logIn(NEW_MOBILE, "abc123").getClass());
        assertEquals(token, saved("token"));
        // The service is created, started and destroyed in one chain; the connection log line is
        // checked after settle runs its pending work.
        Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1).destroy();
        AppRun.settle();
        assertTrue(ShadowLog.getLogsForTag("BackgroundService").stream().anyMatch(log -> log.msg.equals("connected: " + token)));
    }

    @Test
    public void wrongCodeAndRegisteredMobileAreRefused() {
        RegisterActivity register = AppRun.start(new Intent(context, RegisterActivity.class));
        // Here the trade is chosen before any field is typed, so it can be picked first.
        chooseTrade(register, 0);   // 鞋样 → 鞋样店
        assertEquals("鞋样店", text(register, R.id.register_industry_text));
        type(register, R.id.register_mobile, BUYER);
        type(register, R.id.register_password, PASSWORD);
        click(register, R.id.register_get_code);
        String code = smsCode(register);
        // A five-character code that differs from the sent one is refused at once, before any
        // request.
        type(register, R.id.register_code, "12345");
        click(register, R.id.register_confirm);
        assertEquals("请输入正确的验证码", lastToast());
        type(register, R.id.register_code, code);
        click(register, R.id.register_confirm);
        // With the right code the request reaches the server, which refuses the buyer's mobile as
        // already registered, so no activity opens.
        waitForToast("该手机号已注册");
        assertEquals(null, shadowOf(register).getNextStartedActivity());
    }
}
