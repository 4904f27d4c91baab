/*
 * Tests the address screens reached from personal info, for both the vendor and the buyer. For the
 * vendor's own address it uses the area picker and street wheel. For the buyer's receive addresses
 * it covers adding, editing, setting the default, deleting, picking one for order confirmation and
 * refusing incomplete input. Each test works through the UI, then reads the outcome back from the
 * server. Receive addresses are read through myAddress; the vendor address is read from the users
 * record and the saved preferences. The info screen is kept in a field because several sub-screens
 * are opened from it.
 */
package com.garvavex.shoes.Personal;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Shop.OrderConfirmActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U2 the vendor's address, U3 the receive addresses. */
public class AddressJobTest extends PersonalScreens {

    /**
     * Set by openInfo; the screen that the address screens are opened from.
     */
    private PersonalInfoActivity info;

    /**
     * Logs in with the given mobile and opens personal info through the personal tab's head image.
     */
    private void openInfo(String mobile) {
        info = fromPersonalTab(logInToPortal(mobile), R.id.personal_head_img);
    }

    /** The buyer, with these receive addresses (张一, 李二...), opens their list and switches it to editing. */
    private PersonalReceiveAddressActivity editAddresses(String... names) {
        openInfo(BUYER);
        for (int i = 0; i < names.length; i++) {
            // Mobiles are numbered from one, so names[0] gets 13900000001 and names[1] gets
            // 13900000002. orderConfirmGetsTheTappedAddress checks the second of these.
            addAddress(BUYER_ID, names[i], "1390000000" + (i + 1));
        }
        // The addresses are added before the list opens, so its first load already holds them.
        PersonalReceiveAddressActivity list = open(info, R.id.personal_info_address_layout);
        // The same button toggles between editing and done; the label turning to 完成 shows that the
        // edit list is active.
        click(list, R.id.personal_receive_address_edit_or_finish);
        assertEquals("完成", text(list, R.id.personal_receive_address_edit_or_finish));
        return list;
    }

    private List<Map<String, Object>> serverAddresses() {
        // Reads the current user's addresses straight from the server with the saved id. The tests
        // read entry 0 as the default after each change.
        Map<String, Object> answer = call((n, s) -> n.myAddress(s, saved("id")));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> rows = (List<Map<String, Object>>) answer.get("result");
        return rows;
    }

    /**
     * Settles pending work first, so a list that refreshed after a tap shows its new rows. A child
     * of 0 returns the whole row view; any other value returns a view inside the row.
     */
    private static View row(Activity screen, int list, int position, int child) {
        RecyclerView rows = screen.findViewById(list);
        AppRun.settle();
        View item = rows.findViewHolderForAdapterPosition(position).itemView;
        return child == 0 ? item : item.findViewById(child);
    }

    private static String rowText(Activity screen, int list, int position, int child) {
        return ((TextView) row(screen, list, position, child)).getText().toString();
    }

    @Test
    public void vendorAddressFromAreaPickerAndStreetWheel() {
        // The sole-factory account already has a vendor address, which the screen shows on
        // opening.
        openInfo(SOLE_FACTORY);
        PersonalVendorAddressActivity screen = open(info, R.id.personal_info_vendor_address_layout);
        assertEquals("浙江省温州市瑞安市", text(screen, R.id.personal_vendor_address_area));
        assertEquals("仙降街道", text(screen, R.id.personal_vendor_address_street));
        assertEquals("工业区5号", text(screen, R.id.personal_vendor_address_address));

        click(screen, R.id.personal_vendor_address_area_layout);
        pickArea("北京市", "北京市", "朝阳区");
        // Choosing a new area clears the street, so a street has to be picked again.
        assertEquals("北京市朝阳区", text(screen, R.id.personal_vendor_address_area));
        assertEquals("", text(screen, R.id.personal_vendor_address_street));
        click(screen, R.id.personal_vendor_address_street_layout);
        pickStreet(2);
        String street = text(screen, R.id.personal_vendor_address_street);
        // Either of two streets is accepted, so the test does not depend on which entry the wheel
        // stops on.
        assertTrue(street, street.equals("三里屯街道") || street.equals("望京街道"));
        type(screen, R.id.personal_vendor_address_address, "建国路88号");
        click(screen, R.id.personal_vendor_address_finish);

        assertTrue(AppRun.until(screen::isFinishing));
        assertEquals("更新成功", lastToast());
        Map<String, Object> user = record("users", saved("id"));
        // The city is stored as 市辖区 although the area text shows only 北京市朝阳区. Each field is
        // checked both in the saved preferences and in the server's users record.
        String[][] expected = {{"province", "北京市"}, {"city", "市辖区"}, {"area", "朝阳区"}, {"region", "北京市朝阳区"},
                {"street", street}, {"address", "建国路88号"}};
        for (String[] pair : expected) {
            assertEquals(pair[0], pair[1], saved(pair[0]));
            assertEquals(pair[0], pair[1], user.get(pair[0]));
        }
        // Reopening the screen shows the stored area and street.
        screen = open(info, R.id.personal_info_vendor_address_layout);
        assertEquals("北京市朝阳区", text(screen, R.id.personal_vendor_address_area));
        assertEquals(street, text(screen, R.id.personal_vendor_address_street));
    }

    @Test
    public void addsReceiveAddress() {
        openInfo(BUYER);
        PersonalReceiveAddressActivity list = open(info, R.id.personal_info_address_layout);
        assertEquals(View.VISIBLE, list.findViewById(R.id.personal_receive_address_add_address).getVisibility());
        PersonalAddAddressActivity add = open(list, R.id.personal_receive_address_add_address);
        type(add, R.id.personal_add_address_name, "王小二");
        type(add, R.id.personal_add_address_mobile, "13900000009");
        click(add, R.id.personal_add_address_area_layout);
        pickArea("浙江省", "杭州市", "西湖区");
        click(add, R.id.personal_add_address_street_layout);
        pickStreet(2);
        String street = text(add, R.id.personal_add_address_street);
        assertTrue(street, street.equals("西溪街道") || street.equals("翠苑街道") || street.equals("文新街道"));
        type(add, R.id.personal_add_address_address, "文三路5号");
        click(add, R.id.personal_add_address_save);

        assertTrue(AppRun.until(add::isFinishing));
        assertEquals("添加成功", lastToast());
        // Back returns to the list, whose normal mode shows the new address as row 0.
        AppRun.back(list);
        int rows = R.id.personal_receive_address_normal_list;
        assertEquals("王小二", rowText(list, rows, 0, R.id.personal_receive_address_normal_list_head_item_name));
        assertEquals("13900000009", rowText(list, rows, 0, R.id.personal_receive_address_normal_list_head_item_mobile));
        // The row joins the region 浙江省杭州市西湖区, the picked street and 文三路5号 with no separators.
        assertEquals("浙江省杭州市西湖区" + street + "文三路5号",
                rowText(list, rows, 0, R.id.personal_receive_address_normal_list_head_item_address));
        Map<String, Object> kept = serverAddresses().get(0);
        assertEquals("杭州市", kept.get("city"));
        assertEquals("西湖区", kept.get("area"));
    }

    @Test
    public void setsDefaultAndEdits() {
        PersonalReceiveAddressActivity list = editAddresses("张一", "李二");
        int rows = R.id.personal_receive_address_edit_list;
        assertEquals("张一", rowText(list, rows, 0, R.id.personal_receive_address_edit_list_item_name));

        // Tapping row 1's select mark makes 李二 the default, and the server then lists that address
        // first.
        tap(row(list, rows, 1, R.id.personal_receive_address_edit_list_item_is_select_layout));
        assertEquals("李二", serverAddresses().get(0).get("realname"));
        assertEquals("1", serverAddresses().get(0).get("isdefault"));

        tap(row(list, rows, 1, R.id.personal_receive_address_edit_list_item_edit_layout));
        PersonalAddAddressActivity edit = AppRun.next(list);
        assertEquals("修改地址", text(edit, R.id.personal_add_address_title));
        assertEquals("李二", text(edit, R.id.personal_add_address_name));
        assertEquals("浙江省温州市鹿城区", text(edit, R.id.personal_add_address_area));
        assertEquals("松台街道", text(edit, R.id.personal_add_address_street));
        type(edit, R.id.personal_add_address_name, "李二娃");
        click(edit, R.id.personal_add_address_save);
        assertTrue(AppRun.until(edit::isFinishing));
        assertEquals("修改成功", lastToast());

        AppRun.back(list);
        // After the edit, the renamed default is row 0 both on screen and on the server.
        assertEquals("李二娃", rowText(list, rows, 0, R.id.personal_receive_address_edit_list_item_name));
        assertEquals("李二娃", serverAddresses().get(0).get("realname"));
    }

    @Test
    public void deletesOneAfterAnotherKeepingTheDefaultMark() {
        PersonalReceiveAddressActivity list = editAddresses("张一", "李二", "王三");   // listed 张一 (default), 王三, 李二
        int rows = R.id.personal_receive_address_edit_list;
        // Row 2 is 李二, who becomes the default; row 1, 王三, is deleted next, which leaves 李二 in row
        // 1 with the selected mark.
        tap(row(list, rows, 2, R.id.personal_receive_address_edit_list_item_is_select_layout));
        tap(row(list, rows, 1, R.id.personal_receive_address_edit_list_item_delete_layout));
        assertEquals("李二", rowText(list, rows, 1, R.id.personal_receive_address_edit_list_item_name));
        assertEquals(R.mipmap.xuanzekuang2, shown(row(list, rows, 1, R.id.personal_receive_address_edit_list_item_is_select)));
        assertEquals("李二", serverAddresses().get(0).get("realname"));
        assertEquals("1", serverAddresses().get(0).get("isdefault"));

        // Deleting the default 李二 moves the default mark to 张一, the only address left.
        tap(row(list, rows, 1, R.id.personal_receive_address_edit_list_item_delete_layout));
        assertEquals(R.mipmap.xuanzekuang2, shown(row(list, rows, 0, R.id.personal_receive_address_edit_list_item_is_select)));
        assertEquals("张一", serverAddresses().get(0).get("realname"));
        assertEquals("1", serverAddresses().get(0).get("isdefault"));
        tap(row(list, rows, 0, R.id.personal_receive_address_edit_list_item_delete_layout));
        // After the last delete, both the list and the server hold no addresses.
        assertEquals(0, ((RecyclerView) list.findViewById(rows)).getAdapter().getItemCount());
        assertTrue(serverAddresses().isEmpty());
    }

    @Test
    public void orderConfirmGetsTheTappedAddress() {
        // Logging in only sets up the session; the confirm screen is started directly with one
        // goods item rather than through a shop.
        logInToPortal(BUYER);
        addAddress(BUYER_ID, "张一", "13900000001");
        addAddress(BUYER_ID, "李二", "13900000002");
        Map<String, Object> goods = new HashMap<>();
        String[][] values = {{"model", "男鞋/40/左右脚"}, {"goodsId", "1"}, {"shopName", "温州鞋样工作室"}, {"shopImg", ""},
                {"goodsImg", ""}, {"price", "168.00"}, {"number", "1"}, {"description", "鞋样"}};
        for (String[] pair : values) {
            goods.put(pair[0], pair[1]);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(goods);
        OrderConfirmActivity confirm = AppRun.start(new Intent(context, OrderConfirmActivity.class)
                .putExtra("state", 1).putExtra("list", (Serializable) items));
        click(confirm, R.id.order_confirm_address_layout);

        ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
        // The confirm screen asks for an address with type 1, and in that mode tapping a row
        // finishes the list with result code 2.
        assertEquals(1, pick.intent.getIntExtra("type", 0));
        PersonalReceiveAddressActivity list = AppRun.start(pick.intent);
        tap(row(list, R.id.personal_receive_address_normal_list, 1, 0));

        assertTrue(list.isFinishing());
        assertEquals(2, shadowOf(list).getResultCode());
        // The list's result intent is fed back by hand, after which the confirm screen shows the
        // second address's name and mobile.
        shadowOf(confirm).receiveResult(pick.intent, 2, shadowOf(list).getResultIntent());
        assertEquals("李二", text(confirm, R.id.order_confirm_receive_name));
        assertEquals("13900000002", text(confirm, R.id.order_confirm_receive_mobile));
    }

    @Test
    public void missingNameMobileOrStreetIsRefused() {
        openInfo(BUYER);
        PersonalReceiveAddressActivity list = open(info, R.id.personal_info_address_layout);
        PersonalAddAddressActivity add = open(list, R.id.personal_receive_address_add_address);
        click(add, R.id.personal_add_address_area_layout);
        pickArea("浙江省", "杭州市", "萧山区");
        click(add, R.id.personal_add_address_street_layout);
        pickStreet(2);
        type(add, R.id.personal_add_address_address, "市心路1号");
        // The three tries are: empty name, then empty mobile, then both filled but with the street
        // cleared by choosing a new area. Each must get the same toast and leave the screen open.
        String[][] tries = {{"", "13900000009"}, {"王小二", ""}, {"王小二", "13900000009"}};
        for (String[] fields : tries) {
            type(add, R.id.personal_add_address_name, fields[0]);
            type(add, R.id.personal_add_address_mobile, fields[1]);
            if (fields[0].length() > 0 && fields[1].length() > 0) {
                click(add, R.id.personal_add_address_area_layout);
                pickArea("浙江省", "杭州市", "余杭区");
                assertEquals("", text(add, R.id.personal_add_address_street));
            }
            click(add, R.id.personal_add_address_save);
            assertEquals("请填写完整的信息", lastToast());
            assertFalse(add.isFinishing());
        }
        // None of the three tries reaches the server.
        assertTrue(serverAddresses().isEmpty());
    }
}
