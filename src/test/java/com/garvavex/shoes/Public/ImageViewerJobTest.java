/*
 * Covers the two image viewers. Goods images reach ImgLoadActivity from a goods page's banner. The
 * pager starts at the passed position and the index text follows the page; saving writes the shown
 * image under Pictures/shoes and broadcasts a media scan, and tapping the image closes the viewer.
 * An image the server lacks gives a failure toast and no broadcast. Pictures chosen for a shoes
 * circle post go through the picker and open in ImgLoad2Activity at the tapped one.
 */
package com.garvavex.shoes.Public;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.Public.activity.ImgLoad2Activity;
import com.garvavex.shoes.Public.activity.ImgLoadActivity;
import com.garvavex.shoes.Public.adapter.PublicFragmentPagerAdapter;
import com.garvavex.shoes.R;
import com.garvavex.shoes.ShoeCircle.ShoesCircleIntroduceActivity;
import com.garvavex.shoes.Shop.ShopGoodsDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image viewers: ImgLoadActivity (save an image) and ImgLoad2Activity (local images). */
public class ImageViewerJobTest extends JobTest {

    /** The viewer page that shows this image. */
    private static View page(ImgLoadActivity viewer, String url) {
        // Each viewer page carries its image URL in the "url" argument; the first fragment that
        // matches gives the view, and no match fails the test.
        for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            if (url.equals(f.getArguments().getString("url"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no page of " + url);
    }

    /** The buyer opens the newest goods from the new-goods feed, then taps its banner. */
    private ImgLoadActivity openGoodsImages() {
        PortalActivity portal = logInToPortal(BUYER);
        // The first row of the new-goods list is the newest goods; tapping its first image opens
        // the goods page.
        View images = row(portal.findViewById(R.id.new_goods_list), 0).findViewById(R.id.portal_new_list_item_img_list);
        row((RecyclerView) images, 0).findViewById(R.id.public_img_list_item_img).performClick();
        ShopGoodsDetailActivity goods = AppRun.next(portal);
        // A price text starting with ￥ shows the detail has loaded before the banner is tapped.
        assertTrue(AppRun.until(() -> text(goods, R.id.shop_goods_detail_money).startsWith("￥")));
        ViewGroup slides = goods.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        slides.getChildAt(0).performClick();
        return AppRun.next(goods);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void goodsImagesPageAndTheShownOneIsSaved() throws IOException {
        ImgLoadActivity viewer = openGoodsImages();
        Intent opened = viewer.getIntent();
        // The viewer receives the URL list and the start position as extras; two images are
        // expected.
        List<String> urls = (List<String>) opened.getSerializableExtra("list");
        int at = opened.getIntExtra("position", -1);
        assertEquals(2, urls.size());
        // The index text is one-based: position 0 shows "1/2", position 1 shows "2/2".
        assertEquals((at + 1) + "/2", text(viewer, R.id.img_load_index));
        ViewPager pager = viewer.findViewById(R.id.img_load_img);
        assertEquals(at, pager.getCurrentItem());
        // With two images 1 − at is the other page; from at = 0 the pager moves to page 1 and the
        // text becomes "2/2".
        pager.setCurrentItem(1 - at);
        assertEquals((2 - at) + "/2", text(viewer, R.id.img_load_index));

        String url = urls.get(1 - at);
        // Save is pressed on the page now shown, so its URL names the image that must end up on
        // disk.
        page(viewer, url).findViewById(R.id.img_load_save).performClick();
        AppRun.settle();
        assertTrue(AppRun.until(() -> "保存成功".equals(lastToast())));
        // The first broadcast from the application must be the media scan, and its data path names
        // the saved file.
        Intent scan = shadowOf(viewer.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertEquals(new File(pictures, "shoes"), saved.getParentFile());
        // The saved bytes must equal what the same URL serves.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(readAll(in), Files.readAllBytes(saved.toPath()));
        }

        // Tapping the image itself closes the viewer.
        page(viewer, url).findViewById(R.id.img_load_img).performClick();
        AppRun.settle();
        assertTrue(viewer.isFinishing());
    }

    /**
     * Reads the stream to its end into a byte array, 8192 bytes at a time; the loop stops when
     * read answers -1.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void anImageTheServerDoesNotHaveIsNotSaved() {
        // A URL under base_url for a file the server does not have; the viewer is started directly
        // with it as the only item.
        String missing = context.getString(R.string.base_url) + "attachment/none.jpg";
        ImgLoadActivity viewer = AppRun.start(new Intent(context, ImgLoadActivity.class)
                .putExtra("list", new ArrayList<>(Arrays.asList(missing))).putExtra("position", 0));
        assertEquals("1/1", text(viewer, R.id.img_load_index));
        page(viewer, missing).findViewById(R.id.img_load_save).performClick();
        AppRun.settle();
        assertTrue(AppRun.until(() -> "保存失败".equals(lastToast())));
        // No media scan is broadcast when saving failed.
        assertTrue(shadowOf(viewer.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void picturesChosenForAPostOpenAtTheTappedOne() throws IOException {
        // Three small files go into the cache folder with last-modified times 1000 ms apart, so
        // the picker sees them in a fixed order.
        File photos = new File(context.getCacheDir(), "photos");
        photos.mkdirs();
        for (int i = 0; i < 3; i++) {
            File f = new File(photos, "shoe" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            }
            f.setLastModified(1_700_000_000_000L - i * 1000L);
        }
        // The folder path is set in the pictureselector.dir property before the picker starts.
        System.setProperty("pictureselector.dir", photos.getPath());

        PortalActivity portal = logInToPortal(BUYER);
        click(portal, R.id.portal_shoes_circle_layout);
        ViewPager circles = portal.findViewById(R.id.shoes_circle_view_pager);
        assertTrue(AppRun.until(() -> circles.getAdapter() != null && circles.getAdapter().getCount() == 5));
        AppRun.settle();
        Fragment circle = ((PublicFragmentPagerAdapter) circles.getAdapter()).getItem(circles.getCurrentItem());
        circle.getView().findViewById(R.id.shoes_circle_classify_send).performClick();
        ShoesCircleIntroduceActivity post = AppRun.next(portal);

        RecyclerView images = post.findViewById(R.id.shoes_circle_introduce_img_list);
        row(images, 0).performClick();
        AppRun.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        AppRun.settle();
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        // The picker is started by hand from the captured intent, so the test can run it and pass
        // its result back.
        Activity picker = AppRun.start(pick);
        GridView grid = AppRun.first(picker.getWindow().getDecorView(), GridView.class, null);
        for (int i = 0; i < 3; i++) {
            // Clicks each of the three grid items so all three are selected.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        // The done button's label starts with "完成(3/", which also confirms that three items are
        // selected.
        AppRun.first(picker.getWindow().getDecorView(), TextView.class, "完成(3/").performClick();
        // Delivers the picker's result code and data to the post screen as if the picker had
        // returned.
        shadowOf(post).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The list ends with four rows for three pictures, one row more than the pictures.
        assertTrue(AppRun.until(() -> images.getAdapter().getItemCount() == 4));

        // Row 2 is the second picture, so the viewer opens at index 1 and shows "2/3".
        row(images, 2).performClick();
        ImgLoad2Activity viewer = AppRun.next(post);
        assertEquals("2/3", text(viewer, R.id.img_load_index));
        ViewPager pager = viewer.findViewById(R.id.img_load_img);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        Fragment second = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // shoe1.png is in the middle of the time order whichever way it is sorted, so it must be
        // at index 1.
        assertEquals(new File(photos, "shoe1.png").getPath(), second.getArguments().getString("url"));
        pager.setCurrentItem(2);
        assertEquals("3/3", text(viewer, R.id.img_load_index));

        // The second page's image still closes the viewer when tapped after the pager moved to
        // page 3.
        second.getView().findViewById(R.id.img_load_img).performClick();
        AppRun.settle();
        assertTrue(viewer.isFinishing());
    }
}
