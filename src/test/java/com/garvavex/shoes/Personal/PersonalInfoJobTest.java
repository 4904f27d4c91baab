/*
 * Exercises the vendor's personal info screen: profile texts, an avatar taken by camera or picked
 * from the gallery, and renaming the store. Avatar tests install the media store provider first
 * and choose a source in the dialog. They then write a real photo where the returned intent points
 * and feed the result back. assertAvatarChanged follows the upload until the new thumb reaches
 * saved data, the server, the chat library's cache and the chat server. Renaming closes the screen
 * only after the chat server accepts the name.
 */
package com.garvavex.shoes.Personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U1: personal info (profile, avatar from camera or gallery) and the store name. */
public class PersonalInfoJobTest extends PersonalScreens {

    private PersonalInfoActivity openInfo() {
        // Installing the media store first lets the Uris in camera and gallery intents map to
        // files through MediaStoreProvider.files.
        installMediaStore();
        return fromPersonalTab(logInToPortal(VENDOR), R.id.personal_head_img);
    }

    /** Picks "拍照" (0) or "从手机相册选择" (1) in the avatar dialog; returns the intent it started. */
    private static ShadowActivity.IntentForResult chooseAvatarSource(Activity info, int which) {
        click(info, R.id.personal_info_head_img_layout);
        chooseImageSource(which);
        // The dialog starts its camera or gallery intent for a result. The test reads that intent
        // instead of launching anything.
        return shadowOf(info).getNextStartedActivityForResult();
    }

    /** Waits for the upload chain to store the new thumb; checks the server, chat cache and chat server. */
    private void assertAvatarChanged(String id) throws IOException {
        // The saved thumb becomes an absolute URL only at the end of the upload chain, so polling
        // for the base_url prefix waits for it.
        assertTrue("avatar stored", AppRun.until(() -> saved("thumb").startsWith(context.getString(R.string.base_url))));
        String thumb = saved("thumb");
        // The server keeps the path relative to base_url, and the app saves it with base_url
        // prepended.
        assertEquals(thumb, context.getString(R.string.base_url) + record("users", id).get("thumb"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decoding bounds only reads the image size without loading its pixels.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = new URL(thumb).openStream()) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // The longer side ends at 1280. For example, both the 2400 x 1800 camera photo and the
        // 1000 x 3000 gallery photo shrink until their larger dimension is 1280.
        assertEquals("compressed to at most 1280 px", 1280, Math.max(bounds.outWidth, bounds.outHeight));
        assertEquals(Uri.parse(thumb), field(cachedChatUser(id), "portraitUri"));
        assertTrue("chat server told", AppRun.until(() -> thumb.equals(record("users", id).get("chat_portrait"))));
    }

    @SuppressWarnings("unchecked")
    private static UserInfo cachedChatUser(String id) {
        // Reads the chat library's private user cache by reflection, keyed by user id. Map.get
        // gives null when the id is not cached.
        return ((Map<String, UserInfo>) field(RongIM.getInstance(), "mUserInfoCache")).get(id);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsProfileAndTakesAvatarFromCamera() throws IOException {
        PersonalInfoActivity info = openInfo();
        assertEquals("温州鞋样工作室", text(info, R.id.personal_info_name));
        assertEquals("鞋样店", text(info, R.id.personal_info_industry_text));
        assertEquals("店铺地址", text(info, R.id.personal_info_vendor_address_name));
        assertEquals("男段,女段,童段", text(info, R.id.personal_info_attribute_text));
        // The open-VIP entry shows because this vendor is not a member.
        assertEquals(View.VISIBLE, info.findViewById(R.id.personal_info_open_vip).getVisibility());

        ShadowActivity.IntentForResult camera = chooseAvatarSource(info, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo to the file the capture Uri maps to, as a camera would before
        // returning.
        photo(new File(MediaStoreProvider.files.get(output)), 2400, 1800, Color.rgb(140, 90, 60));
        // The camera result carries no data intent, so the picture comes only from the
        // EXTRA_OUTPUT file.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertAvatarChanged(saved("id"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void takesAvatarFromGallery() throws IOException {
        PersonalInfoActivity info = openInfo();
        ShadowActivity.IntentForResult gallery = chooseAvatarSource(info, 1);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());

        File picked = photo(new File(context.getCacheDir(), "gallery/IMG_1.jpg"), 1000, 3000, Color.rgb(140, 90, 60));
        // Registers a gallery row Uri for the picked file so the screen can resolve it to a path.
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        MediaStoreProvider.files.put(row, picked.getPath());
        // Unlike the camera, the gallery result hands the row Uri back as the intent data.
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(row));
        assertAvatarChanged(saved("id"));
    }

    @Test
    public void storeNameClosesOnceTheChatServerAgrees() {
        PersonalInfoActivity info = openInfo();
        PersonalSetStoreNameActivity rename = open(info, R.id.personal_info_name_layout);
        type(rename, R.id.personal_set_store_name_name, "瓯海鞋样馆");
        click(rename, R.id.personal_set_store_name_finish);

        // The screen finishes only after the chat server's success answer, so the test polls for
        // it.
        assertTrue("closed after chat 200", AppRun.until(rename::isFinishing));
        assertEquals("修改成功", lastToast());
        String id = saved("id");
        assertEquals("瓯海鞋样馆", saved("vendors_name"));
        assertEquals("瓯海鞋样馆", record("users", id).get("vendors_name"));
        assertEquals("瓯海鞋样馆", record("users", id).get("chat_name"));
        assertEquals("瓯海鞋样馆", cachedChatUser(id).getName());
        AppRun.back(info);
        // Returning to the info screen shows the new name.
        assertEquals("瓯海鞋样馆", text(info, R.id.personal_info_name));
    }

    @Test
    public void emptyStoreNameIsRefused() {
        PersonalInfoActivity info = openInfo();
        PersonalSetStoreNameActivity rename = open(info, R.id.personal_info_name_layout);
        click(rename, R.id.personal_set_store_name_finish);

        assertEquals("厂商名字不能为空", lastToast());
        assertFalse(rename.isFinishing());
        // The server's vendor name is unchanged after the refusal.
        assertEquals("温州鞋样工作室", record("users", saved("id")).get("vendors_name"));
    }
}
