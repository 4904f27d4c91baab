package com.garvavex.shoes.Personal;

import android.app.Activity;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import stubserver.Backend;

/** Settings, passwords, feedback and about are reached from the portal's personal tab. */
abstract class AccountJobTest extends JobTest {

    /** Logs in and shows the personal tab of the portal. */
    protected PortalActivity personalTab(String mobile) {
        PortalActivity portal = logInToPortal(mobile);
        click(portal, R.id.portal_personal_layout);
        return portal;
    }

    /** Clicks an entry of a screen and starts what it opens. */
    protected static <T extends Activity> T open(Activity from, int id) {
        click(from, id);
        return AppRun.next(from);
    }

    /** The SMS code the backend stand-in sent to this mobile. */
    protected String smsCode(String mobile) {
        AppRun.until(() -> state("smsCodes", Map.class).containsKey(mobile));
        return (String) state("smsCodes", Map.class).get(mobile);
    }

    /** The backend stand-in's record of this user. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> serverUser(String mobile) {
        try {
            Object db = db();
            Method byMobile = db.getClass().getDeclaredMethod("userByMobile", String.class);
            byMobile.setAccessible(true);
            return (Map<String, Object>) byMobile.invoke(db, mobile);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows of one of the backend stand-in's tables. */
    @SuppressWarnings("unchecked")
    protected List<Map<String, Object>> serverRows(String table) {
        Object t = state(table, Object.class);
        try {
            Field rows = t.getClass().getDeclaredField("rows");
            rows.setAccessible(true);
            return (List<Map<String, Object>>) rows.get(t);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private <T> T state(String name, Class<T> type) {
        try {
            Object db = db();
            Field field = db.getClass().getDeclaredField(name);
            field.setAccessible(true);
            synchronized (db) {
                return type.cast(field.get(db));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object db() throws ReflectiveOperationException {
        Field db = Backend.class.getDeclaredField("db");
        db.setAccessible(true);
        return db.get(backend);
    }
}
