/*
 * Checks the buyer's industry tabs on the shoes circle and the sort popup that reorders them. The
 * test drags the first industry onto the second with real touch events on the popup's grid. The
 * tabs keep their order until the popup is dismissed; then the tabs, the shown page and the order
 * GetShoecircleCategory returns all have the first two swapped. A tap on an industry in the popup
 * closes it and moves the pager to that industry.
 */
package com.garvavex.shoes.Portal;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Public.adapter.PublicFragmentPagerAdapter;
import com.garvavex.shoes.R;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shoes circle's industry tabs, and reordering them by dragging in the sort popup. */
public class ShoesCircleTabsJobTest extends JobTest {

    /**
     * Answers the tab titles left to right; the "" + concatenation turns a null title into "null"
     * instead of failing.
     */
    private static List<String> tabs(PortalActivity portal) {
        TabLayout strip = portal.findViewById(R.id.shoes_circle_tab_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getTabCount(); i++) {
            names.add("" + strip.getTabAt(i).getText());
        }
        return names;
    }

    /** The industry id of the page the pager shows, read from the fragment in the pager. */
    private static String shownIndustry(PortalActivity portal) {
        ViewPager pager = portal.findViewById(R.id.shoes_circle_view_pager);
        Fragment page = ((PublicFragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // The fragment must be added with its view sitting directly in the pager, so an item the
        // adapter made but never attached does not count.
        assertTrue(page.isAdded() && page.getView() != null && page.getView().getParent() == pager);
        return page.getArguments().getString("id");
    }

    private PopupWindow openSortPopup(PortalActivity portal) {
        click(portal, R.id.shoes_circle_sort);
        PopupWindow popup = shadowOf((android.app.Application) context).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /**
     * Sends one event sharing the gesture's down time, then lets 40 ms of main-looper time pass so
     * the grid handles each event before the next.
     */
    private static void touch(RecyclerView grid, int action, long down, float x, float y) {
        grid.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(40));
    }

    /** Long-presses the grid's first item and drags it right, onto the next one. */
    private static void dragFirstOntoNext(RecyclerView grid) {
        View first = grid.getChildAt(0);
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        touch(grid, MotionEvent.ACTION_DOWN, down, x, y);
        // The 1000 ms idle after ACTION_DOWN, without movement, turns the press into a long press
        // before the drag begins.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        float to = x + first.getWidth() * 1.5f;
        // Moves from the centre to 1.5 item widths right in eighths of a width, about 13 move
        // events, so the item slides over the next one rather than jumping.
        for (float step = x; step <= to; step += first.getWidth() / 8f) {
            touch(grid, MotionEvent.ACTION_MOVE, down, step, y);
        }
        // Lifts at the end point and settles so the reorder is handled before any check.
        touch(grid, MotionEvent.ACTION_UP, down, to, y);
        AppRun.settle();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void draggingTheIndustriesReordersTabsPagesAndTheSavedOrder() {
        PortalActivity portal = logInToPortal(BUYER);
        click(portal, R.id.portal_shoes_circle_layout);
        assertTrue(AppRun.until(() -> tabs(portal).size() == 5));
        assertEquals(Arrays.asList("鞋样", "鞋厂", "鞋底", "鞋材", "鞋机"), tabs(portal));
        assertEquals("1", shownIndustry(portal));

        PopupWindow popup = openSortPopup(portal);
        RecyclerView grid = popup.getContentView().findViewById(R.id.popup_industry_sort_list);
        dragFirstOntoNext(grid);
        // While the popup is open the tabs still show the old order; the change applies on
        // dismiss.
        assertEquals(Arrays.asList("鞋样", "鞋厂", "鞋底", "鞋材", "鞋机"), tabs(portal));
        popup.dismiss();
        AppRun.settle();

        assertEquals(Arrays.asList("鞋厂", "鞋样", "鞋底", "鞋材", "鞋机"), tabs(portal));
        // The first page now belongs to the industry that was second, id 2.
        assertEquals("2", shownIndustry(portal));
        List<Map<String, Object>> saved = (List<Map<String, Object>>) post(
                "app/Shaping/GetShoecircleCategory", "userid", idOf(BUYER)).get("result");
        assertEquals("鞋厂", saved.get(0).get("name"));
        assertEquals("鞋样", saved.get(1).get("name"));

        // a tap on an industry in the popup goes to its page
        popup = openSortPopup(portal);
        grid = popup.getContentView().findViewById(R.id.popup_industry_sort_list);
        // Child 3 of the reordered grid is the industry whose page has id 4.
        grid.getChildAt(3).performClick();
        AppRun.settle();
        assertFalse(popup.isShowing());
        assertEquals("4", shownIndustry(portal));
    }
}
