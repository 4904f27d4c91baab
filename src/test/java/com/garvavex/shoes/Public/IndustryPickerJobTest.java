/*
 * Drives the industry picker end to end, from each of its three callers: the post screen, the ad
 * screen and the group-ad screen. A tap on a caller's industry row or chosen cell must start the
 * picker for a result with request code 3. The test starts the picker itself from a parcel copy of
 * that intent, taps grid cells, and presses finish, which must answer with result code 4 and the
 * extras "list" and "position". That answer is copied again and delivered back to the caller,
 * whose chosen list is then read without its "+ 添加" cell. The helpers chain in the order
 * openPicker, start, tapCell, finish, each using the request or picker the previous one returned.
 */
package com.garvavex.shoes.Public;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Message.MessageADGroupIntroduceActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.Public.adapter.PublicFragmentPagerAdapter;
import com.garvavex.shoes.R;
import com.garvavex.shoes.ShoeCircle.ShoesCircleADIntroduceActivity;
import com.garvavex.shoes.ShoeCircle.ShoesCircleIntroduceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The industry pickers, opened for a result by the post, ad and group-ad screens. */
public class IndustryPickerJobTest extends JobTest {

    /** As the system hands an intent over: its extras are copied, not shared. */
    private static Intent copied(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start; without it, reading would
        // begin after the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy is already built at this point, so recycling the parcel here leaves it intact.
        parcel.recycle();
        return copy;
    }

    /** The circle page shown on the shoes-circle tab (the first industry, 鞋样). */
    private static Fragment circlePage(PortalActivity portal) {
        click(portal, R.id.portal_shoes_circle_layout);
        ViewPager pager = portal.findViewById(R.id.shoes_circle_view_pager);
        // Waits for all five industry pages before settling, so the current item indexes a filled
        // adapter.
        assertTrue(AppRun.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5));
        AppRun.settle();
        return ((PublicFragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static ShoesCircleIntroduceActivity openPostScreen(PortalActivity portal) {
        circlePage(portal).getView().findViewById(R.id.shoes_circle_classify_send).performClick();
        return AppRun.next(portal);
    }

    /** Taps the view, starts the picker it opened for a result, and answers the request. */
    private static ShadowActivity.IntentForResult openPicker(Activity caller, android.view.View button) {
        assertTrue(button.performClick());
        AppRun.settle();
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        // Each caller must use request code 3, because finish hands request.intent back with
        // receiveResult and the caller matches its result by that code.
        assertEquals(3, request.requestCode);
        return request;
    }

    private static Activity start(ShadowActivity.IntentForResult request) {
        // Starting from a copy keeps the picker from sharing extras with the caller's recorded
        // intent, as with a real launch.
        Activity picker = AppRun.start(copied(request.intent));
        // Cells are reached by adapter position, and findViewHolderForAdapterPosition returns null
        // for rows not yet laid out, so the test waits until the grid has rows.
        assertTrue(AppRun.until(() -> grid(picker).getAdapter().getItemCount() > 0));
        AppRun.settle();
        return picker;
    }

    private static RecyclerView grid(Activity picker) {
        return picker.findViewById(R.id.public_industry_classify_list);
    }

    private static TextView cell(Activity picker, int i) {
        return grid(picker).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.public_industry_classify_list_item_name);
    }

    private static void tapCell(Activity picker, int i) {
        grid(picker).findViewHolderForAdapterPosition(i).itemView.performClick();
        AppRun.settle();
    }

    private static boolean marked(Activity picker, int i) {
        // A cell counts as marked only when its name is drawn in white; any other colour means
        // unmarked.
        return cell(picker, i).getCurrentTextColor() == picker.getResources().getColor(R.color.colorWhite);
    }

    /** Presses 完成 and hands the answer back to the caller as the system would; returns the answer. */
    @SuppressWarnings("unchecked")
    private static Intent finish(Activity picker, Activity caller, ShadowActivity.IntentForResult request) {
        click(picker, R.id.public_industry_classify_finish);
        assertTrue(picker.isFinishing());
        // The picker answers with 4, not RESULT_OK, and callers are fed that same code on the next
        // line.
        assertEquals(4, shadowOf(picker).getResultCode());
        Intent answer = copied(shadowOf(picker).getResultIntent());
        // Delivers the answer against the pending request, so the caller updates its chosen list
        // as it would after a real return.
        shadowOf(caller).receiveResult(request.intent, 4, answer);
        AppRun.settle();
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static List<String> ids(Intent answer) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> m : (List<Map<String, Object>>) answer.getSerializableExtra("list")) {
            // The string concatenation turns an id of any type into text, for example an Integer 3
            // becomes "3".
            ids.add("" + m.get("id"));
        }
        return ids;
    }

    /** The chosen industries a caller shows, without its trailing "+ 添加". */
    private static List<String> shown(Activity caller, int listId) {
        List<String> names = AppRun.texts(caller.findViewById(listId));
        // Asserts the last cell is "+ 添加" and drops it, so an empty selection yields an empty
        // list.
        assertEquals("+ 添加", names.remove(names.size() - 1));
        return names;
    }

    @Test
    public void aPostPicksOneIndustryAndGetsItsIdAndRow() {
        ShoesCircleIntroduceActivity post = openPostScreen(logInToPortal(BUYER));
        assertEquals(Arrays.asList("鞋样"), shown(post, R.id.shoes_circle_introduce_industry_list));

        ShadowActivity.IntentForResult request = openPicker(post, post.findViewById(R.id.shoes_circle_introduce_industry_layout));
        Activity picker = start(request);
        assertEquals("鞋底", cell(picker, 2).getText().toString());
        // The post screen opens the picker with its current industry, 鞋样 at cell 0, already
        // marked.
        assertTrue(marked(picker, 0));
        tapCell(picker, 2);
        assertTrue(marked(picker, 2));
        // The post picker is single-select: marking cell 2 clears cell 0.
        assertTrue(!marked(picker, 0));
        Intent answer = finish(picker, post, request);
        // Here ids run one above grid positions: cell 2 (鞋底) answers id "3" with position 2.
        assertEquals(Arrays.asList("3"), ids(answer));
        assertEquals(2, answer.getIntExtra("position", 0));
        assertEquals(Arrays.asList("鞋底"), shown(post, R.id.shoes_circle_introduce_industry_list));

        // the in-list cell opens it again on 鞋底; back leaves the post as it was
        RecyclerView chosen = post.findViewById(R.id.shoes_circle_introduce_industry_list);
        // With 鞋底 chosen, cell 0 of the chosen list is the industry itself, and tapping it reopens
        // the picker.
        request = openPicker(post, chosen.findViewHolderForAdapterPosition(0).itemView);
        picker = start(request);
        assertTrue(marked(picker, 2));
        click(picker, R.id.public_industry_classify_back);
        assertTrue(picker.isFinishing());
        // Back finishes the picker with RESULT_CANCELED, and no answer is delivered to the post.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void anAdWithNothingPickedGetsNoIndustryAndNoRow() {
        // Seeds an ad in industry 1 so the vendor's feed heads with an ad row carrying the
        // advertise button.
        post("app/Shaping/GetShoecircleAds", "userid", idOf(BUYER), "description", "鹿城鞋厂招代理",
                "thumb", "ad.jpg", "industry_sort", "1", "days", "7", "charge_price", "20.00", "paytype", "1", "attribute", "1");
        PortalActivity portal = logInToPortal(VENDOR);
        RecyclerView feed = circlePage(portal).getView().findViewById(R.id.shoes_circle_classify_list);
        assertTrue(AppRun.until(() -> feed.findViewHolderForAdapterPosition(0) != null));
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shoes_circle_classify_head_ad_send).performClick();
        ShoesCircleADIntroduceActivity ad = AppRun.next(portal);

        ShadowActivity.IntentForResult request = openPicker(ad, ad.findViewById(R.id.shoes_circle_ad_introduce_industry_layout));
        Activity picker = start(request);
        // Unlike the post screen, the ad screen opens the picker with nothing marked.
        for (int i = 0; i < 5; i++) {
            assertTrue(!marked(picker, i));
        }
        Intent answer = finish(picker, ad, request);
        assertEquals(new ArrayList<String>(), ids(answer));
        // An empty selection answers position -1 and an empty list, and the ad then shows no
        // chosen industry.
        assertEquals(-1, answer.getIntExtra("position", 0));
        assertEquals(new ArrayList<String>(), shown(ad, R.id.shoes_circle_ad_introduce_industry_list));

        request = openPicker(ad, ad.findViewById(R.id.shoes_circle_ad_introduce_industry_layout));
        picker = start(request);
        tapCell(picker, 4);
        // Cell 4 (鞋机) answers id "5", following the same one-above-position pattern.
        assertEquals(Arrays.asList("5"), ids(finish(picker, ad, request)));
        assertEquals(Arrays.asList("鞋机"), shown(ad, R.id.shoes_circle_ad_introduce_industry_list));
    }

    @Test
    public void aGroupAdAddsOtherIndustriesThenChangesThemAmongAll() {
        ShoesCircleIntroduceActivity post = openPostScreen(logInToPortal(VENDOR));
        click(post, R.id.shoes_circle_introduce_group_send);
        MessageADGroupIntroduceActivity group = AppRun.next(post);
        RecyclerView chosen = group.findViewById(R.id.message_ad_group_introduce_industry_list);
        assertEquals(new ArrayList<String>(), shown(group, R.id.message_ad_group_introduce_industry_list));

        // the "+ 添加" cell: the industries other than the vendor's own (鞋样)
        ShadowActivity.IntentForResult request = openPicker(group, chosen.findViewHolderForAdapterPosition(0).itemView);
        Activity others = start(request);
        // This picker leaves out the vendor's own industry 鞋样, so its cell 0 is 鞋厂.
        assertEquals(Arrays.asList("鞋厂", "鞋底", "鞋材", "鞋机"), AppRun.texts(grid(others)));
        tapCell(others, 0);
        tapCell(others, 1);
        tapCell(others, 3);
        // The group picker toggles: a second tap on cell 3 unmarks 鞋材, so only 鞋厂 and 鞋底 are
        // returned.
        tapCell(others, 3);
        assertTrue(marked(others, 0) && marked(others, 1) && !marked(others, 3));
        assertEquals(Arrays.asList("2", "3"), ids(finish(others, group, request)));
        assertEquals(Arrays.asList("鞋厂", "鞋底"), shown(group, R.id.message_ad_group_introduce_industry_list));

        // the industry row: every ad-group industry, the chosen ones marked
        request = openPicker(group, group.findViewById(R.id.message_ad_group_introduce_industry_layout));
        Activity all = start(request);
        assertEquals(Arrays.asList("鞋样", "鞋厂", "鞋底", "鞋材", "鞋机"), AppRun.texts(grid(all)));
        // The full grid carries the chosen marks over, with 鞋厂 and 鞋底 now at positions 1 and 2.
        assertTrue(!marked(all, 0) && marked(all, 1) && marked(all, 2));
        tapCell(all, 1);
        tapCell(all, 0);
        // Unmarking 鞋厂 and then marking 鞋样 answers "3","1", not grid order: a newly marked
        // industry is appended after those kept.
        assertEquals(Arrays.asList("3", "1"), ids(finish(all, group, request)));
        assertEquals(Arrays.asList("鞋底", "鞋样"), shown(group, R.id.message_ad_group_introduce_industry_list));
    }
}
