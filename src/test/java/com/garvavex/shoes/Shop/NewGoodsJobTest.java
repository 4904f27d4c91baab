/*
 * Drives the publishing screens end to end. A shoe-pattern vendor adds images through the album
 * picker and the camera, fills in text, sizes and per-foot prices, and publishes through the 发布成功
 * dialog; the goods then appear in the feed, the backend and the shop. Refusals for missing fields
 * and for promotion without membership are checked, and a sole factory publishes a sole from a
 * goods screen. pickImage depends on the photo folder that the @Before method fills.
 */
package com.garvavex.shoes.Shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Personal.PersonalOpenVipActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shoe-pattern store publishes new goods; a sole factory publishes a sole for goods. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewGoodsJobTest extends ShopJobBase {

    /**
     * The cache folder whose single image the album picker offers; it is rebuilt before each test.
     */
    private File photos;

    @Before
    public void photoFolder() throws IOException {
        // Runs before every test so that pickImage always finds this one 320×240 image.
        photos = new File(context.getCacheDir(), "photos");
        photo(new File(photos, "shoe.png"), 320, 240, Color.rgb(140, 90, 60));
        System.setProperty("pictureselector.dir", photos.getPath());
        installMediaStore();
    }

    /** Taps the grid's "add" cell and chooses 拍照 (0) or 从手机相册选择 (1). */
    private static void addImage(Activity screen, int listId, int choice) {
        // The add cell is position 0 of the grid; tapping it opens the source chooser answered
        // next.
        tap(row(screen, listId, 0));
        chooseImageSource(choice);
    }

    /** Through the picker stand-in: the first image of the photo folder. */
    private static void pickImage(Activity screen, int listId) {
        // Remembered so the final wait can require exactly one more cell, e.g. 1 before and 2
        // after.
        int before = count(screen, listId);
        addImage(screen, listId, 1);
        // The album choice starts the picker for a result; its intent is started by hand below and
        // its result fed back.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = AppRun.start(pick);
        GridView grid = AppRun.views(picker.getWindow().getDecorView(), GridView.class).get(0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The done button is found by the caption it carries once one image is selected.
        AppRun.views(picker.getWindow().getDecorView(), TextView.class).stream()
                .filter(done -> done.getText().toString().startsWith("完成(1/")).findFirst().get().performClick();
        // Hands the picker's result code and intent back to the screen as if the picker had
        // returned normally.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(AppRun.until(() -> count(screen, listId) == before + 1));
    }

    private ShopNewGoodsActivity openNewGoods(PortalActivity portal) {
        // Asserting visibility first makes a hidden entry fail here rather than inside open.
        assertEquals(View.VISIBLE, portal.findViewById(R.id.shop_new_goods).getVisibility());
        return open(portal, R.id.shop_new_goods);
    }

    private static String feedText(PortalActivity portal, int i) {
        return ((TextView) row(portal, R.id.new_goods_list, i).findViewById(R.id.portal_new_list_item_content)).getText().toString();
    }

    /** Publishes and answers the "发布成功" dialog. */
    private static AlertDialog publish(ShopNewGoodsActivity screen) {
        click(screen, R.id.shop_new_goods_introduce);
        // Waits for a showing AlertDialog with the message 发布成功; callers then answer it
        // differently, by a button or by dismissing it.
        assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && "发布成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPatternStorePublishesNewGoodsWithSizesAndFootPrices() throws IOException {
        PortalActivity portal = logInToPortal(VENDOR);
        ShopNewGoodsActivity screen = openNewGoods(portal);
        pickImage(screen, R.id.shop_new_goods_img_list);
        // Choice 0 takes a photo; the screen launches the camera capture intent checked next.
        addImage(screen, R.id.shop_new_goods_img_list, 0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is simulated by writing an image to the file that MediaStoreProvider recorded
        // for the output Uri, before reporting RESULT_OK with no data intent.
        photo(new File(MediaStoreProvider.files.get(output)), 320, 240, Color.rgb(30, 60, 90));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        // Three cells: the add cell plus the album image and the camera image; the backend later
        // reports two thumbs.
        assertTrue(AppRun.until(() -> count(screen, R.id.shop_new_goods_img_list) == 3));

        type(screen, R.id.shop_new_goods_content, "新款切尔西靴鞋样");
        type(screen, R.id.shop_new_goods_model, "XY-2601");
        type(screen, R.id.shop_new_goods_price, "200");
        click(screen, R.id.shop_new_goods_man_shoes_code);
        // Rows 2 and 1 of the size list are tapped in that order; afterwards the backend's first
        // men's size is 39.
        tap(row(screen, R.id.shop_new_goods_code_list, 2));
        tap(row(screen, R.id.shop_new_goods_code_list, 1));
        // Toggles single-foot sale, which the screen records as isonly "1" in DataSave.
        click(screen, R.id.shop_new_goods_single_busy_layout);
        assertTrue(AppRun.until(() -> "1".equals(DataSave.get(screen, "isonly", ""))));
        type(screen, R.id.shop_new_goods_left_price_percent, "60");
        type(screen, R.id.shop_new_goods_right_price_percent, "50");
        // Each foot price is the pair price times its percent: 200 × 60% = 120.00 and 200 × 50% =
        // 100.00.
        assertEquals("¥120.00", text(screen, R.id.shop_new_goods_left_price));
        assertEquals("¥100.00", text(screen, R.id.shop_new_goods_right_price));

        // The negative button closes the publish screen; the left percent 60 stays saved in
        // DataSave.
        publish(screen).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.settle();
        assertTrue(screen.isFinishing());
        assertEquals("60", DataSave.get(screen, "left_price", ""));

        // the new-goods feed reloads on the broadcast; the shop lists it too
        assertTrue(AppRun.until(() -> feedText(portal, 0).equals("新款切尔西靴鞋样")));
        // The new goods is requested as goods id 4, after the three goods the vendor starts with.
        Map<String, Object> goods = (Map<String, Object>) result(post("app/Shaping/goods_detail", "userid", BUYER_ID, "goodsid", "4")).get("goods");
        assertEquals(2, ((List<?>) goods.get("thumbs")).size());
        assertEquals("39", ((List<Map<String, Object>>) goods.get("shoesizeboy")).get(0).get("val"));
        assertEquals("120.00", goods.get("left_price"));
        assertEquals("100.00", goods.get("right_price"));
        ShopDetailActivity shop = fromPersonalTab(portal, R.id.personal_store_layout);
        // The shop's first day row holds today's goods, and its first item is the one just
        // published.
        View today = row(row(shop, R.id.shop_detail_list, 0).findViewById(R.id.shop_detail_list_item_goods_list), 0);
        assertEquals("新款切尔西靴鞋样", ((TextView) today.findViewById(R.id.shop_detail_goods_list_item_content)).getText().toString());
    }

    @Test
    public void publishingWithoutAnImageOrAPriceIsRefused() {
        ShopNewGoodsActivity screen = openNewGoods(logInToPortal(VENDOR));
        type(screen, R.id.shop_new_goods_content, "新款");
        click(screen, R.id.shop_new_goods_introduce);
        // The image check comes before the price check, so each click reports only the first
        // missing field.
        assertEquals("请至少上传一张图片", lastToast());
        pickImage(screen, R.id.shop_new_goods_img_list);
        click(screen, R.id.shop_new_goods_introduce);
        assertEquals("请填写上新的价格", lastToast());
        // The vendor still has only its three goods, so neither refused click published anything.
        assertEquals(3, ((List<?>) post("app/Shaping/ShopgoodList", "userid", VENDOR_ID, "page", "1").get("result")).size());
    }

    @Test
    public void onlyAMemberMayPromoteNewGoods() {
        ShopNewGoodsActivity screen = openNewGoods(logInToPortal(VENDOR));
        // A non-member sees the open-VIP link, and ticking promotion is refused with a toast.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shop_new_goods_open_vip).getVisibility());
        click(screen, R.id.shop_new_goods_is_select);
        assertEquals("请先开通会员", lastToast());
        click(screen, R.id.shop_new_goods_open_vip);
        assertEquals(PersonalOpenVipActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        vendorSellsOnePair();   // the vendor earns 168.00 and buys a month card from the balance
        buyVip(VENDOR);
        // Logging in again gives a portal and a screen that reflect the new membership.
        PortalActivity portal = logInToPortal(VENDOR);
        ShopNewGoodsActivity member = openNewGoods(portal);
        // A new member starts with three promotions; publishing one with promotion ticked leaves
        // 2, as getRecommNum confirms at the end.
        assertTrue(AppRun.until(() -> text(member, R.id.shop_new_goods_num).equals("剩余3次推广")));
        pickImage(member, R.id.shop_new_goods_img_list);
        type(member, R.id.shop_new_goods_content, "推广款");
        type(member, R.id.shop_new_goods_model, "XY-2602");
        type(member, R.id.shop_new_goods_price, "150");
        click(member, R.id.shop_new_goods_woman_shoes_code);
        tap(row(member, R.id.shop_new_goods_code_list, 0));
        click(member, R.id.shop_new_goods_is_select);
        // The ticked promotion box shows the shangxin_kuang1 image.
        assertEquals(R.mipmap.shangxin_kuang1, shown(member.findViewById(R.id.shop_new_goods_is_select)));
        // Dismissing the dialog, rather than pressing a button, still lets the feed refresh with
        // the promoted goods on top.
        publish(member).dismiss();
        assertTrue(AppRun.until(() -> feedText(portal, 0).equals("推广款")));
        // Promoted goods carry the recommend marker in the feed.
        assertEquals(View.VISIBLE, row(portal, R.id.new_goods_list, 0).findViewById(R.id.portal_new_list_item_recommend).getVisibility());
        assertEquals("2", result(post("app/Shaping/getRecommNum", "userid", VENDOR_ID)).get("new_recomm"));
    }

    @Test
    public void aSoleFactoryPublishesASoleForTheGoods() {
        PortalActivity portal = logInToPortal(SOLE_FACTORY);
        ShopGoodsDetailActivity goods = openGoods(portal, 0);
        // Goods row 0 starts with one sole factory offering its sole, and the sole section is
        // shown to a sole factory.
        assertTrue(AppRun.until(() -> text(goods, R.id.shop_goods_detail_shop_number).equals("共有1个厂家有此鞋底")));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.shop_goods_detail_shoes_bottom_layout).getVisibility());
        ShopNewShoesBottomActivity sole = open(goods, R.id.shop_goods_detail_shoes_bottom);

        pickImage(sole, R.id.shop_new_shoes_bottom_img_list);
        type(sole, R.id.shop_new_shoes_bottom_content, "EVA轻便底");
        type(sole, R.id.shop_new_shoes_bottom_price, "28");
        type(sole, R.id.shop_new_shoes_bottom_model, "DD-303");
        click(sole, R.id.shop_new_shoes_bottom_man_shoes_code);
        // Unlike the pattern store's dialog, sole publishing closes the screen and reports with a
        // toast.
        click(sole, R.id.shop_new_shoes_bottom_introduce);
        assertTrue(AppRun.until(sole::isFinishing));
        assertEquals("发布成功", lastToast());

        // Returning to the goods screen reloads the count to two factories, with the new sole
        // listed first.
        AppRun.back(goods);
        assertTrue(AppRun.until(() -> text(goods, R.id.shop_goods_detail_shop_number).equals("共有2个厂家有此鞋底")));
        assertEquals("EVA轻便底", ((TextView) row(goods, R.id.shop_goods_detail_shop_list, 0)
                .findViewById(R.id.shop_goods_detail_shop_list_item_content)).getText().toString());
    }
}
