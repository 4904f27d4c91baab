package com.garvavex.shoes;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Login.LoginActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BiConsumer;

import rx.Subscriber;
import rx.plugins.RxJavaHooks;
import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: a fresh backend stand-in on the port that R.string.base_url names, the
 * app's own screens driven as a user would, and the calls that set up what other users do meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /** Seed accounts of the backend stand-in (stubs/server/stubserver/data.json), password 123456. */
    protected static final String VENDOR = "13800000001";
    protected static final String BUYER = "13800000002";
    protected static final String SOLE_FACTORY = "13800000003";
    protected static final String PASSWORD = "123456";

    /** Seed ids: users and goods get ids in data.json order. */
    protected static final String VENDOR_ID = "1";
    protected static final String BUYER_ID = "2";
    protected static final String FACTORY_ID = "3";

    /** The vendor's first goods item, 168.00 a pair. */
    protected static final String GOODS = "1";

    protected Context context;
    protected Backend backend;

    @Before
    public void startBackend() {
        context = RuntimeEnvironment.getApplication();
        backend = Backend.start(Uri.parse(context.getString(R.string.base_url)).getPort());
    }

    private final CountDownLatch held = new CountDownLatch(1);

    @After
    public void stopBackend() {
        releaseRequests();
        backend.stop();
        AppRun.forgetStarted();
        System.clearProperty("pictureselector.dir");
    }

    /** Requests started from now on wait, still unanswered, until releaseRequests(). */
    protected void holdRequests() {
        RxJavaHooks.setOnScheduleAction(action -> () -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            action.call();
        });
    }

    protected void releaseRequests() {
        RxJavaHooks.setOnScheduleAction(null);
        held.countDown();
    }

    /** Runs these steps and answers what crashed on the main thread meanwhile, as it would end the app. */
    protected static List<Throwable> crashesWhile(Runnable steps) {
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            steps.run();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        return crashes;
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

    /** Clicks a view found inside a row, popup or dialog, and lets the looper run. */
    protected static void tap(View view) {
        assertTrue(view.performClick());
        AppRun.settle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of row i of a RecyclerView, scrolled to and laid out. */
    protected static View row(RecyclerView list, int i) {
        if (list.findViewHolderForAdapterPosition(i) == null) {
            list.scrollToPosition(i);
        }
        assertTrue("row " + i + " shown", AppRun.until(() -> list.findViewHolderForAdapterPosition(i) != null));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Row i of the RecyclerView that this view is (a nested list or one in a popup). */
    protected static View row(View list, int i) {
        return row((RecyclerView) list, i);
    }

    protected static View row(Activity screen, int listId, int i) {
        return row((RecyclerView) screen.findViewById(listId), i);
    }

    protected static String rowText(RecyclerView list, int i, int id) {
        return text(row(list, i), id);
    }

    /** Pulls the list down from its top past the threshold and lets go. */
    protected static void pullToRefresh(View refreshLayout) {
        RecyclerView list = AppRun.views(refreshLayout, RecyclerView.class).get(0);
        list.scrollToPosition(0);
        AppRun.settle();
        float x = refreshLayout.getWidth() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        float[] ys = {10, 40, 200, 400};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, ys[i], 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 400, 0));
        AppRun.settle();
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    protected static int count(Activity screen, int listId) {
        return count((RecyclerView) screen.findViewById(listId));
    }

    /** Types the pay password into the showing PayPopupWindow and confirms it. */
    protected static void enterPayPassword(String password) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("pay popup showing", popup != null && popup.isShowing());
        ((TextView) popup.getContentView().findViewById(R.id.popup_pay_password_input)).setText(password);
        tap(popup.getContentView().findViewById(R.id.popup_pay_password_confirm));
    }

    /** Clicks the view with this id and starts the screen the click opens. */
    protected static <T extends Activity> T open(Activity from, int id) {
        click(from, id);
        return AppRun.next(from);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        assertTrue("toast " + text + ", last: " + lastToast(), AppRun.until(() -> text.equals(lastToast())));
    }

    /** The mipmap/drawable id an ImageView shows. */
    protected static int shown(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    protected String saved(String key) {
        return DataSave.get(context, key, "");
    }

    /** Logs in through LoginActivity as the app's start would, and returns the screen it opens. */
    protected <T extends Activity> T logIn(String mobile, String password) {
        return logIn(AppRun.start(new Intent(context, LoginActivity.class)), mobile, password);
    }

    /** Types the account into this login screen, confirms, and starts the screen the login opens. */
    protected static <T extends Activity> T logIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.login_mobile, mobile);
        type(login, R.id.login_password, password);
        click(login, R.id.login_confirm);
        assertTrue("login answered", AppRun.until(() -> shadowOf(login).peekNextStartedActivity() != null));
        return AppRun.next(login);
    }

    /** Logs in and returns the portal. */
    protected PortalActivity logInToPortal(String mobile) {
        return logIn(mobile, PASSWORD);
    }

    /** Logs in and shows the portal's personal tab (我的). */
    protected PortalActivity personalTab(String mobile) {
        PortalActivity portal = logInToPortal(mobile);
        click(portal, R.id.portal_personal_layout);
        return portal;
    }

    /** Shows the portal's personal tab, taps one of its entries and starts the screen it opens. */
    protected static <T extends Activity> T fromPersonalTab(PortalActivity portal, int entry) {
        click(portal, R.id.portal_personal_layout);
        return open(portal, entry);
    }

    /** The code the screen took from sendsms (reason.code), once it came: what the user reads in the SMS. */
    protected static String smsCode(Activity screen) {
        String[] code = new String[1];
        assertTrue("sms code", AppRun.until(() -> (code[0] = "" + field(screen, "code")).length() > 0));
        return code[0];
    }

    /** A private field of an object of the app, a stand-in or the backend stand-in, read by reflection. */
    protected static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** In the open area picker, taps province, city and district, then "确定". */
    protected static void pickArea(String... names) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int c = 0; c < names.length; c++) {
            ListView column = AppRun.views(root, ListView.class).get(c);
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
        for (TextView button : AppRun.views(root, TextView.class)) {
            if ("确定".contentEquals(button.getText())) {
                tap(button);
                return;
            }
        }
        fail("no 确定");
    }

    /** In the open street wheel, taps the row this many below the chosen one, then 确定. */
    protected static void pickStreet(int rowsDown) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View wheel = popup.getContentView().findViewById(R.id.personal_add_address_street_wheel);
        float y = wheel.getHeight() / 2f + rowsDown * 40 * wheel.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        tap(popup.getContentView().findViewById(R.id.personal_add_address_street_confirm));
    }

    /** In the open "拍照"/"从手机相册选择" dialog, picks the camera (0) or the gallery (1). */
    protected static void chooseImageSource(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
        AppRun.settle();
    }

    /** Writes a one-colour picture of this size, as a camera or the gallery would hold it. */
    protected static File photo(File file, int width, int height, int colour) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Puts MediaStoreProvider on the device as the media store. */
    protected static void installMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * The device's media store: a scanned file gets a content row (the camera's file output, turned
     * into a media uri for targetSdk 22); a row names its file (what the gallery hands back).
     */
    public static class MediaStoreProvider extends ContentProvider {
        public static final Map<Uri, String> files = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + (files.size() + 100));
            files.put(row, arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, row);
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{files.get(uri)});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** One NetResource call as a screen makes it; answers its JSON, failing on any error_code but "0". */
    protected static Map<String, Object> call(BiConsumer<NetResource, Subscriber<Map<String, Object>>> request) {
        @SuppressWarnings("unchecked")
        Map<String, Object>[] answer = new Map[1];
        request.accept(new NetResource(RuntimeEnvironment.getApplication()), new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(Map<String, Object> map) {
                answer[0] = map;
            }
        });
        assertTrue("answered", AppRun.until(() -> answer[0] != null));
        assertEquals("" + answer[0].get("reason"), "0", answer[0].get("error_code"));
        return answer[0];
    }

    /**
     * Posts a form straight to the backend stand-in, as another user's phone would (publish goods,
     * send a mass message, rename a store...); answers its JSON, failing on any error_code but "0".
     */
    protected static Map<String, Object> post(String path, String... keysAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.base_url) + path);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> answer = new Gson().fromJson(in, Map.class);
                assertEquals(path + ": " + answer.get("reason"), "0", answer.get("error_code"));
                return answer;
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    protected static Map<String, Object> result(Map<String, Object> answer) {
        assertNotNull(answer.get("result"));
        return (Map<String, Object>) answer.get("result");
    }

    /** The user id of a seed or registered account. */
    protected static String idOf(String mobile) {
        return "" + result(call((n, s) -> n.login(s, mobile, PASSWORD))).get("id");
    }

    /** Registers a user with the calls RegisterActivity makes (the SMS code, then register); no address yet. */
    @SuppressWarnings("unchecked")
    protected static void register(String mobile, String attribute, String isShoePattern, String industrySort) {
        Map<String, Object> sms = call((n, s) -> n.message(s, mobile, ""));
        assertTrue(("" + ((Map<String, Object>) sms.get("reason")).get("code")).length() > 0);
        call((n, s) -> n.register(s, mobile, PASSWORD, attribute, isShoePattern, industrySort, "ROBOLECTRIC"));
    }

    /** Buys the month VIP card from the balance with the call PersonalOpenVipActivity makes (paytype "1"). */
    protected static void buyVip(String mobile) {
        String id = idOf(mobile);
        call((n, s) -> n.topUptVip(s, id, "1", "1"));
    }

    /** A receive address in 温州 for the user, as PersonalAddAddressActivity sends it; answers the address. */
    protected static Map<String, Object> addAddress(String userId, String name, String mobile) {
        return result(call((n, s) -> n.addAddress(s, userId, name, mobile, "浙江省", "温州市", "鹿城区", "浙江省温州市鹿城区",
                "松台街道", "信河街1号")));
    }

    /**
     * The buyer orders pairs of GOODS the way OrderConfirmActivity.commitOrder does (to a new
     * receive address); answers the result: ordersn, price, order_ids.
     */
    protected static Map<String, Object> buyerOrders(int pairs) {
        String buyer = idOf(BUYER);
        String address = "" + addAddress(buyer, "李明", BUYER).get("id");
        return result(call((n, s) -> n.commitOrder(s, buyer, address, "0", "0", "", "1", GOODS, "1", "40", "1", "x",
                "" + pairs)));
    }

    /** The buyer pays one pair from the balance, the vendor ships, the buyer confirms: the vendor earns 168.00. */
    protected static void vendorSellsOnePair() {
        Map<String, Object> order = buyerOrders(1);
        String buyer = idOf(BUYER);
        String orderId = "" + order.get("order_ids");
        call((n, s) -> n.orderPay(s, buyer, "1", "" + order.get("ordersn")));
        String vendor = idOf(VENDOR);
        call((n, s) -> n.myStoreOrderConfirmSend(s, vendor, orderId, "顺丰速运", "SF", "SF1001"));
        call((n, s) -> n.orderConfirmReceive(s, buyer, orderId));
    }
}
