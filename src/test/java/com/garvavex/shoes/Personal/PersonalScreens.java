package com.garvavex.shoes.Personal;

import android.content.pm.PackageInfo;
import android.widget.PopupWindow;

import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.R;

import java.util.Base64;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** What the personal job tests share: the pay popup, the balance and orders, and the backend stand-in's records. */
public abstract class PersonalScreens extends JobTest {

    /** Logs in and opens PersonalOpenVipActivity the way PersonalInfoActivity does. */
    PersonalOpenVipActivity openVip(String mobile) {
        PersonalInfoActivity info = fromPersonalTab(logInToPortal(mobile), R.id.personal_head_img);
        return open(info, R.id.personal_info_open_vip);
    }

    static boolean payPopupShowing() {
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing();
    }

    /** Puts the WeChat app on the device, so that a WeChat payment reaches the billing stand-in. */
    void installWeChat() {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.tencent.mm";
        shadowOf(context.getPackageManager()).installPackage(app);
    }

    /** The balance GetBalance answers for the user. */
    static String balanceOf(String mobile) {
        String id = idOf(mobile);
        return "" + result(call((n, s) -> n.getMyBalance(s, id))).get("balance");
    }

    /** The status of the buyer's order as the order detail reads it. */
    static String orderStatus(String orderId) {
        String buyer = idOf(BUYER);
        Map<String, Object> detail = result(call((n, s) -> n.orderDetail(s, buyer, orderId)));
        return "" + ((Map<?, ?>) detail.get("orders")).get("order_status");
    }

    /** Uploads a small JPEG as the publishing screens do (imgUpload); answers its URL. */
    String uploadImage(String userId) {
        String jpeg = Base64.getEncoder().encodeToString(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2});
        return context.getString(R.string.base_url) + result(call((n, s) -> n.imgUpload(s, userId, jpeg))).get("url");
    }

    /** The rows of one of the backend stand-in's tables ("users", "posts", "ads", "feedback"...). */
    @SuppressWarnings("unchecked")
    protected List<Map<String, Object>> serverRows(String table) {
        return (List<Map<String, Object>>) field(field(field(backend, "db"), table), "rows");
    }

    /** The backend stand-in's record of this kind with this id. */
    protected Map<String, Object> record(String kind, String id) {
        return first(kind, "id", id);
    }

    /** The backend stand-in's record of this user. */
    protected Map<String, Object> serverUser(String mobile) {
        return first("users", "mobile", mobile);
    }

    private Map<String, Object> first(String table, String key, String value) {
        for (Map<String, Object> row : serverRows(table)) {
            if (value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }
}
