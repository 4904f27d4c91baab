/*
 * Checks how the portal switches its four tab fragments and what its message badge counts. shown
 * finds the one visible fragment in portal_content. The first test posts one mass message, logs in
 * as the vendor and expects a badge of 3, then walks every tab and back; the same four fragments
 * must be kept, with only the current tab's label red. The second opens the buyer's message tab,
 * follows both rows and expects the badge gone on return.
 */
package com.garvavex.shoes.Portal;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Message.MessagePushActivity;
import com.garvavex.shoes.Message.MessageSystemActivity;
import com.garvavex.shoes.Message.fragment.MessageFragment;
import com.garvavex.shoes.Portal.fragment.PersonalFragment;
import com.garvavex.shoes.Portal.fragment.PortalFragment;
import com.garvavex.shoes.Portal.fragment.ShoesCircleFragment;
import com.garvavex.shoes.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The portal's four tabs and the message badge; the message tab's two entries. */
public class PortalTabsJobTest extends JobTest {

    /**
     * Answers the fragment in portal_content that is not hidden, or null when none is; a second
     * visible one fails the test.
     */
    private static Fragment shown(PortalActivity portal) {
        Fragment visible = null;
        for (Fragment f : portal.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.portal_content && !f.isHidden()) {
                assertTrue("one tab shown at a time", visible == null);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void tabsSwitchByHideShowAndBadgeSumsMessagesAndNotices() {
        // the buyer mass-messages the shoe-pattern trade: one message for the vendor, beside the two notices
        post("app/Shaping/AddMessage", "userid", idOf(BUYER), "description", "求购男鞋鞋样",
                "thumb", "a.jpg", "industry_sort", "1", "attribute", "1", "paytype", "1", "name", "", "addressid", "");
        PortalActivity portal = logInToPortal(VENDOR);
        assertTrue(AppRun.until(() -> portal.findViewById(R.id.portal_message_number).getVisibility() == View.VISIBLE));
        // The one message from the buyer plus the two notices make the badge 3.
        assertEquals("3", text(portal, R.id.portal_message_number));

        Fragment first = shown(portal);
        assertTrue(first instanceof PortalFragment);
        int[] tabs = {R.id.portal_shoes_circle_layout, R.id.portal_message_layout, R.id.portal_personal_layout};
        Class<?>[] kinds = {ShoesCircleFragment.class, MessageFragment.class, PersonalFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(portal, tabs[i]);
            assertEquals(kinds[i], shown(portal).getClass());
            // The first fragment stays attached but hidden while the other tabs show, which is
            // what switching by hide and show means here.
            assertTrue(first.isHidden());
        }
        click(portal, R.id.portal_portal_layout);
        // Returning shows the very same first fragment instance, not a new one.
        assertSame(first, shown(portal));
        // Exactly four fragments sit in portal_content after visiting every tab, so each tab is
        // made once and reused.
        assertEquals(4, portal.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.portal_content).count());
        // Only the selected tab's label takes the red color; the message label, not selected now,
        // must differ from it.
        int red = portal.getResources().getColor(R.color.colorRed);
        assertEquals(red, ((android.widget.TextView) portal.findViewById(R.id.portal_portal_text)).getCurrentTextColor());
        assertFalse(red == ((android.widget.TextView) portal.findViewById(R.id.portal_message_text)).getCurrentTextColor());
    }

    @Test
    public void messageTabOpensSystemMessagesAndPushNotices() {
        PortalActivity portal = logInToPortal(BUYER);
        assertTrue(AppRun.until(() -> portal.findViewById(R.id.portal_message_number).getVisibility() == View.VISIBLE));
        click(portal, R.id.portal_message_layout);
        RecyclerView list = portal.findViewById(R.id.message_list);
        List<String> rows = AppRun.texts(list);
        assertTrue(rows.toString(), rows.contains("系统消息") && rows.contains("推送消息"));

        // Row 0 opens the system messages and row 1 the push notices, each started from the
        // portal.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(MessageSystemActivity.class, AppRun.next(portal).getClass());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        MessagePushActivity push = AppRun.next(portal);
        assertTrue(AppRun.texts(push.getWindow().getDecorView()).toString().contains("欢迎使用"));

        // back on the portal the notices read there no longer count
        AppRun.back(portal);
        // The badge goes from visible to GONE once the push notices were opened and the portal is
        // in front again.
        assertTrue(AppRun.until(() -> portal.findViewById(R.id.portal_message_number).getVisibility() == View.GONE));
    }
}
