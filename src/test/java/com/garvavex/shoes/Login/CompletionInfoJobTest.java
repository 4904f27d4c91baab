package com.garvavex.shoes.Login;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Personal.PersonalOpenVipActivity;
import com.garvavex.shoes.Portal.NewRegisterRecordActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.widget.WheelView2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L4 complete the profile: area (city picker), street (WheelView2), updateAddress → Portal type 1 → privileges → open VIP. */
public class CompletionInfoJobTest extends JobTest {

    private static final String NEW_MOBILE = "13900000012";

    private CompletionInfoActivity info;

    /** A user just registered (no address) logs in and lands on CompletionInfoActivity. */
    @Before
    public void registeredUserLogsIn() {
        SignInSteps.register(context, NEW_MOBILE, PASSWORD);
        info = logIn(NEW_MOBILE, PASSWORD);
    }

    private static void collect(View view, Class<?> type, List<View> into) {
        if (type.isInstance(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    /** In the city picker's dialog: taps the three names in their lists, then 确定. */
    private void pickArea(String... names) {
        click(info, R.id.completion_info_area_layout);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), ListView.class, views);
        for (int column = 0; column < 3; column++) {
            ListView list = (ListView) views.get(column);
            int i = 0;
            while (!names[column].equals(list.getAdapter().getItem(i))) {
                i++;
            }
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        views.clear();
        collect(picker.getWindow().getDecorView(), TextView.class, views);
        for (View v : views) {
            if (((TextView) v).getText().toString().equals("确定")) {
                v.performClick();
            }
        }
        AppRun.settle();
    }

    /** Opens the street wheel, taps the row this many below the chosen one, then 确定. */
    private void pickStreet(int rowsDown) {
        click(info, R.id.completion_info_street_layout);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        WheelView2 wheel = popup.getContentView().findViewById(R.id.personal_add_address_street_wheel);
        float y = wheel.getHeight() / 2f + rowsDown * 40 * wheel.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        popup.getContentView().findViewById(R.id.personal_add_address_street_confirm).performClick();
        AppRun.settle();
    }

    @Test
    public void completeProfileThenPrivilegesThenOpenVip() {
        type(info, R.id.completion_info_name, "新鞋店");
        pickArea("浙江省", "温州市", "鹿城区");
        assertEquals("浙江省温州市鹿城区", text(info, R.id.completion_info_area));
        pickStreet(1);
        assertEquals("南汇街道", text(info, R.id.completion_info_street));
        type(info, R.id.completion_info_address, "鞋都路1号");
        click(info, R.id.completion_info_finish);
        assertTrue(AppRun.until(() -> shadowOf(info).peekNextStartedActivity() != null));
        assertTrue(info.isFinishing());
        assertEquals("南汇街道", DataSave.get(context, "street", ""));
        assertEquals("true", DataSave.get(context, "user_login_state", ""));

        PortalActivity portal = AppRun.next(info);
        NewRegisterRecordActivity record = AppRun.next(portal);
        assertTrue(AppRun.until(() -> text(record, R.id.content).contains("会员特权")));
        click(record, R.id.open_vip);
        assertTrue(record.isFinishing());
        assertEquals(PersonalOpenVipActivity.class, AppRun.next(record).getClass());

        DataSave.clear(context);
        assertEquals(PortalActivity.class, logIn(NEW_MOBILE, PASSWORD).getClass());
    }

    @Test
    public void streetNeedsAreaAndMunicipalitySavesItsCityKey() {
        click(info, R.id.completion_info_finish);
        assertEquals("请填写完整的信息", lastToast());
        click(info, R.id.completion_info_street_layout);
        assertEquals("请选择所在地区", lastToast());

        type(info, R.id.completion_info_name, "京城鞋店");
        pickArea("北京市", "北京市", "朝阳区");
        assertEquals("北京市朝阳区", text(info, R.id.completion_info_area));
        pickStreet(0);
        assertEquals("建外街道", text(info, R.id.completion_info_street));
        type(info, R.id.completion_info_address, "国贸1号");
        click(info, R.id.completion_info_finish);
        assertTrue(AppRun.until(() -> shadowOf(info).peekNextStartedActivity() != null));
        assertEquals("市辖区", DataSave.get(context, "city", ""));
        assertEquals("北京市朝阳区", DataSave.get(context, "region", ""));
    }
}
