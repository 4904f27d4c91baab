/*
 * Checks the vendor's own shoes-circle list end to end. Two posts are published through the API
 * and the buyer records one browse. The screen must then show the posts newest first, with their
 * image slots, browse count, image viewer, visitor list and delete action. The item helper settles
 * the app before each view-holder lookup, because a position not yet laid out has no holder.
 */
package com.garvavex.shoes.Personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.Public.activity.ImgLoadActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.ShoeCircle.ShoesCircleBrowseActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** U11: my shoes-circle posts, their images, who browsed them, deleting one. */
public class MyPostsJobTest extends PersonalScreens {

    /** Uploads images and posts for free (paytype "99"), as ShoesCircleIntroduceActivity does. */
    private String publishPost(String userId, String text, int images) {
        // Each image is uploaded first. The server takes the values uploadImage returns as one
        // comma-joined string, e.g. three uploads give "a,b,c".
        List<String> photos = new ArrayList<>();
        for (int i = 0; i < images; i++) {
            photos.add(uploadImage(userId));
        }
        // The new post's id comes back as a string. The "" + turns an absent id into "null" rather
        // than failing here.
        return "" + result(call((n, s) -> n.shoesCircleIntroduce(s, userId, text, String.join(",", photos), "1", "1,2",
                "0", "99", ""))).get("id");
    }

    private static View item(RecyclerView list, int position, int id) {
        AppRun.settle();
        // findViewHolderForAdapterPosition returns null for a row not laid out yet, which the
        // settle above guards against.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsPostsShowsImagesAndVisitorsAndDeletes() {
        PortalActivity portal = logInToPortal(VENDOR);
        String me = saved("id");
        // The older post gets one image and the newer one three, so the two rows cover both a full
        // and a partly empty image strip.
        String older = publishPost(me, "女式单鞋鞋样上新", 1);
        publishPost(me, "男士休闲鞋鞋样三款", 3);
        String buyer = idOf(BUYER);
        // The browse count of 1 and the single visitor row below both rely on this listing of the
        // circle as the buyer.
        call((n, s) -> n.getShoesCircleList(s, buyer, "1", "1"));

        PersonalMyShoesCircleActivity mine = fromPersonalTab(portal, R.id.personal_shoes_circle_layout);
        RecyclerView list = mine.findViewById(R.id.personal_my_shoes_circle_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("男士休闲鞋鞋样三款", ((TextView) item(list, 0, R.id.personal_my_shoes_circle_list_item_content)).getText().toString());
        assertEquals("温州鞋样工作室", ((TextView) item(list, 0, R.id.personal_my_shoes_circle_list_item_shop_name)).getText().toString());
        assertEquals("浏览(1)", ((TextView) item(list, 0, R.id.personal_my_shoes_circle_list_item_browse)).getText().toString());
        // Slot 3 shows on the three-image post. Unused slots on the one-image post are INVISIBLE,
        // not GONE, so that row keeps its layout.
        assertEquals(View.VISIBLE, item(list, 0, R.id.personal_my_shoes_circle_list_item_img_3).getVisibility());
        assertEquals(View.INVISIBLE, item(list, 1, R.id.personal_my_shoes_circle_list_item_img_2).getVisibility());

        tap(item(list, 0, R.id.personal_my_shoes_circle_list_item_img_2));
        ImgLoadActivity viewer = AppRun.next(mine);
        // Tapping the second thumbnail opens the viewer at that image, counted from one out of
        // three.
        assertEquals("2/3", text(viewer, R.id.img_load_index));

        tap(item(list, 0, R.id.personal_my_shoes_circle_list_item_browse_layout));
        ShoesCircleBrowseActivity visitors = AppRun.next(mine);
        RecyclerView seen = visitors.findViewById(R.id.shoes_circle_browse_list);
        assertEquals(1, seen.getAdapter().getItemCount());
        assertEquals("鹿城鞋厂", ((TextView) item(seen, 0, R.id.shoes_circle_browse_list_item_name)).getText().toString());

        // Row 1 is the older post. After it is deleted the newer post is the only row, and the
        // server no longer has the older record.
        tap(item(list, 1, R.id.personal_my_shoes_circle_list_item_delete));
        assertTrue(AppRun.until(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("男士休闲鞋鞋样三款", ((TextView) item(list, 0, R.id.personal_my_shoes_circle_list_item_content)).getText().toString());
        assertNull(record("posts", older));
    }
}
