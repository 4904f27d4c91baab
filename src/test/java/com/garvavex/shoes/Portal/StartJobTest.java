/*
 * Starts the app from the launch intent the package manager reports. With nothing saved, that
 * first activity finishes and LoginActivity follows. With user_login_state saved as "true", the
 * started activity is the portal; it stays open and shows PortalFragment in portal_content.
 */
package com.garvavex.shoes.Portal;

import android.app.Activity;
import android.content.Intent;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Login.LoginActivity;
import com.garvavex.shoes.Portal.fragment.PortalFragment;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The manifest's launcher opens the login screen on a fresh install, the portal once signed in. */
public class StartJobTest extends JobTest {

    /**
     * Answers the activity AppRun.start gives for the manifest's launch intent.
     */
    private Activity launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return AppRun.start(intent);
    }

    @Test
    public void freshInstallLandsOnLogin() {
        Activity launcher = launch();
        assertTrue(launcher.isFinishing());
        assertEquals(LoginActivity.class, AppRun.next(launcher).getClass());
    }

    @Test
    public void signedInLandsOnPortalFirstTab() {
        // Saved before launch, since this value is what separates the two outcomes.
        DataSave.put(context, "user_login_state", "true");
        PortalActivity portal = (PortalActivity) launch();
        assertTrue(!portal.isFinishing());
        assertTrue(portal.getSupportFragmentManager().findFragmentById(R.id.portal_content) instanceof PortalFragment);
    }
}
