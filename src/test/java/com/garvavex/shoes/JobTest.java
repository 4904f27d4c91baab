package com.garvavex.shoes;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.garvavex.shoes.Login.LoginActivity;
import com.garvavex.shoes.Portal.PortalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

import static org.junit.Assert.assertTrue;

/**
 * Base of the job tests: a fresh backend stand-in on the port that R.string.base_url names, and
 * the app's own screens driven as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /** Seed accounts of the backend stand-in (stubs/server/stubserver/data.json), password 123456. */
    protected static final String VENDOR = "13800000001";
    protected static final String BUYER = "13800000002";
    protected static final String SOLE_FACTORY = "13800000003";
    protected static final String PASSWORD = "123456";

    protected Context context;
    protected Backend backend;

    @Before
    public void startBackend() {
        context = RuntimeEnvironment.getApplication();
        backend = Backend.start(Uri.parse(context.getString(R.string.base_url)).getPort());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Types into the view with this id. */
    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the view with this id and lets the main looper run what the click started. */
    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue("not clickable: " + screen.getResources().getResourceEntryName(id), view.performClick());
        AppRun.settle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through LoginActivity as the app's start would, and returns the screen it opens. */
    protected <T extends Activity> T logIn(String mobile, String password) {
        LoginActivity login = AppRun.start(new android.content.Intent(context, LoginActivity.class));
        type(login, R.id.login_mobile, mobile);
        type(login, R.id.login_password, password);
        click(login, R.id.login_confirm);
        assertTrue("login answered", AppRun.until(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null));
        return AppRun.next(login);
    }

    /** Logs in and returns the portal. */
    protected PortalActivity logInToPortal(String mobile) {
        return logIn(mobile, PASSWORD);
    }
}
