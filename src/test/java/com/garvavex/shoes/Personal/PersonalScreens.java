package com.garvavex.shoes.Personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import rx.Subscriber;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the personal-screen job tests: screens kept for coming back, pickers, the backend's record. */
public abstract class PersonalScreens extends JobTest {

    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    /** Logs in, opens the personal tab and taps one of its entries; returns the screen it opens. */
    protected <T extends Activity> T fromPersonalTab(String mobile, int entry) {
        Activity portal = logInToPortal(mobile);
        click(portal, R.id.portal_personal_layout);
        click(portal, entry);
        return next(portal);
    }

    /** The next screen this one started, started in turn and kept, so that back() can return to it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            AppRun.settle();
            screens.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user is back on this screen once the one above it closed: it resumes again. */
    protected void back(Activity screen) {
        screens.get(screen).pause().resume();
        AppRun.settle();
    }

    /** Runs one NetResource call as the app does and waits for its answer. */
    protected static Map<String, Object> call(Consumer<Subscriber<Map<String, Object>>> request) {
        final List<Map<String, Object>> answer = new ArrayList<>();
        request.accept(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(Map<String, Object> map) {
                answer.add(map);
            }
        });
        assertTrue("answered", AppRun.until(() -> !answer.isEmpty()));
        return answer.get(0);
    }

    /** The backend stand-in's record of this kind ("users", "posts", "ads"...) with this id. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> record(String kind, String id) {
        try {
            Object rows = field(field(backend, "db"), kind);
            Method get = rows.getClass().getDeclaredMethod("get", String.class);
            get.setAccessible(true);
            return (Map<String, Object>) get.invoke(rows, id);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The SMS code the backend sent to this mobile (what the user reads on the phone). */
    @SuppressWarnings("unchecked")
    protected String smsCode(String mobile) {
        try {
            return ((Map<String, String>) field(field(backend, "db"), "smsCodes")).get(mobile);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** A view with this id in the topmost window (dialog or popup) that has one. */
    protected static View inWindows(int id) {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found != null && roots.get(i).isAttachedToWindow()) {
                return found;
            }
        }
        throw new AssertionError("no window shows " + id);
    }

    /** Clicks the view showing this text under root. */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        assertTrue("no " + text, view != null && view.performClick());
        AppRun.settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** In the open area picker, taps province, city and district, then "确定". */
    protected static void pickArea(String... names) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<ListView> columns = new ArrayList<>();
        collectLists(root, columns);
        for (int c = 0; c < names.length; c++) {
            ListView column = columns.get(c);
            int position = -1;
            for (int i = 0; i < column.getAdapter().getCount(); i++) {
                if (names[c].equals(column.getAdapter().getItem(i))) {
                    position = i;
                }
            }
            if (position < 0) {
                fail("picker lacks " + names[c]);
            }
            column.performItemClick(null, position, position);
        }
        clickText(root, "确定");
    }

    private static void collectLists(View view, List<ListView> out) {
        if (view instanceof ListView) {
            out.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** In the open street wheel, taps the row at its bottom edge and confirms. */
    protected static void pickLowerStreet() {
        View wheel = inWindows(R.id.personal_add_address_street_wheel);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 480, wheel.getMeasuredHeight());
        float y = wheel.getHeight() - 1;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 240, y, 0));
        assertTrue(inWindows(R.id.personal_add_address_street_confirm).performClick());
        AppRun.settle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
