package com.garvavex.shoes.ShoeCircle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Personal.PersonalPayActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.Public.adapter.PublicFragmentPagerAdapter;
import com.garvavex.shoes.R;

import org.junit.Before;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the shoes-circle and group-send job tests share: a photo folder (picker stand-in, gallery
 * and camera through JobTest's media store), the circle tab's pages and rows, paying from the
 * balance, and what other users do meanwhile (through the backend stand-in).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class CircleRun extends JobTest {

    public static final String VENDOR_ID = "1";
    public static final String BUYER_ID = "2";

    protected File photos;

    @Before
    public void photoFolder() throws IOException {
        photos = new File(context.getCacheDir(), "photos");
        for (int i = 0; i < 10; i++) {
            photo(new File(photos, "shoe" + i + ".png"), 320, 240, Color.rgb(20 * i, 90, 60));
        }
        System.setProperty("pictureselector.dir", photos.getPath());
        installMediaStore();
    }

    // ---- the shoes-circle tab --------------------------------------------------------------

    /** Opens the portal's shoes-circle tab and the industry page at this index (0 鞋样, 1 鞋厂...). */
    protected static void circlePage(PortalActivity portal, int index) {
        click(portal, R.id.portal_shoes_circle_layout);
        TabLayout strip = portal.findViewById(R.id.shoes_circle_tab_layout);
        assertTrue(AppRun.until(() -> strip.getTabCount() == 5));
        strip.getTabAt(index).select();
        AppRun.settle();
    }

    /** The page the circle's pager shows. */
    protected static Fragment page(PortalActivity portal) {
        ViewPager pager = portal.findViewById(R.id.shoes_circle_view_pager);
        return ((PublicFragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    protected static RecyclerView feed(PortalActivity portal) {
        return page(portal).getView().findViewById(R.id.shoes_circle_classify_list);
    }

    /** The text of a post row of the shown page, once the feed has that many rows. */
    protected static String postText(PortalActivity portal, int i) {
        RecyclerView list = feed(portal);
        if (list.getAdapter().getItemCount() <= i) {
            return "";
        }
        return text(row(list, i), R.id.shoes_circle_list_item_content);
    }

    /** Taps the shown page's send button: ShoesCircleIntroduceActivity. */
    protected static ShoesCircleIntroduceActivity openPost(PortalActivity portal) {
        tap(page(portal).getView().findViewById(R.id.shoes_circle_classify_send));
        ShoesCircleIntroduceActivity post = AppRun.next(portal);
        assertTrue(AppRun.until(() -> text(post, R.id.shoes_circle_introduce_price).length() > 0));
        return post;
    }

    // ---- images ----------------------------------------------------------------------------

    /** Taps an "add image" view and chooses 拍照 (0) or 从手机相册选择 (1). */
    protected static void chooseImageSource(View add, int choice) {
        tap(add);
        chooseImageSource(choice);
    }

    /** In the picker stand-in the screen started, ticks the first n images and returns them. */
    protected static void pickImages(Activity screen, int n) {
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = AppRun.start(pick);
        GridView grid = AppRun.first(picker.getWindow().getDecorView(), GridView.class, null);
        for (int i = 0; i < n; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        AppRun.first(picker.getWindow().getDecorView(), TextView.class, "完成(").performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppRun.settle();
    }

    /** The camera the screen started writes a photo into the file it was given. */
    protected static void takePhoto(Activity screen) throws IOException {
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(new File(MediaStoreProvider.files.get(output)), 320, 240, Color.rgb(30, 60, 90));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The gallery the screen started answers with the content uri of this photo. */
    protected void pickFromGallery(Activity screen, String name) {
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + (MediaStoreProvider.files.size() + 100));
        MediaStoreProvider.files.put(picked, new File(photos, name).getPath());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /**
     * Taps the view that opens an industry picker (PublicIndustryClassify, 2 or 3), taps its rows
     * at these indexes, confirms, and hands the result back.
     */
    protected static void pickIndustries(Activity screen, View opener, int... rows) {
        tap(opener);
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = AppRun.start(parcelled(open));
        assertTrue(AppRun.until(() -> count(picker, R.id.public_industry_classify_list) > 0));
        for (int i : rows) {
            tap(row(picker, R.id.public_industry_classify_list, i));
        }
        click(picker, R.id.public_industry_classify_finish);
        shadowOf(screen).receiveResult(open, shadowOf(picker).getResultCode(), parcelled(shadowOf(picker).getResultIntent()));
        AppRun.settle();
    }

    /** The intent as the other screen gets it on a device: its extras copied through a Parcel. */
    protected static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** The URL of the uploaded image an ad screen keeps (its field photo). */
    protected static String uploaded(Activity screen) {
        try {
            java.lang.reflect.Field photo = screen.getClass().getDeclaredField("photo");
            photo.setAccessible(true);
            return "" + photo.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- paying ----------------------------------------------------------------------------

    /** Pays on PersonalPayActivity from the balance with the pay password; answers the "发布成功" dialog. */
    protected static AlertDialog payFromBalance(PersonalPayActivity pay, String password) {
        click(pay, R.id.personal_pay_to_pay);
        enterPayPassword(password);
        return published();
    }

    /** The "发布成功" dialog, once it shows. */
    protected static AlertDialog published() {
        assertTrue("发布成功, last toast: " + lastToast(), AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && "发布成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // ---- the backend, as other users and other screens use it ------------------------------

    /** A free post (paytype "99") of this user to one industry; answers its id. */
    @SuppressWarnings("unchecked")
    protected String freePost(String userId, String industry, String description) {
        Map<String, Object> done = result(post("app/Shaping/AddShoecircle", "userid", userId,
                "description", description, "photos", context.getString(R.string.base_url) + "images/p.jpg",
                "industry_sort", industry, "attribute", "1", "price", "5.00", "paytype", "99", "label_id", ""));
        return "" + done.get("id");
    }

    /** The buyer's ad for an industry, 7 days, paid from the balance as PersonalPayActivity pays it. */
    protected void buyerAdvertises(String industry, String description) {
        post("app/Shaping/GetShoecircleAds", "userid", BUYER_ID, "description", description,
                "thumb", context.getString(R.string.base_url) + "images/ad.jpg", "industry_sort", industry,
                "days", "7", "charge_price", "20.00", "paytype", "1", "attribute", "1");
    }

    protected String balanceOf(String userId) {
        return "" + (result(post("app/Setupapp/GetBalance", "userid", userId))).get("balance");
    }
}
