/*
 * Reaches personal info through the avatar on the portal's personal tab, then checks two screens
 * started from it. On the VIP privileges screen, the loaded text appears without its HTML tags, a
 * tap on the content does not close it, and confirm or a tap on the outer layout does. On the area
 * list, tapping a cell marks it white and moves the mark from any earlier cell.
 */
package com.garvavex.shoes.Public;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.JobTest;
import com.garvavex.shoes.Personal.PersonalInfoActivity;
import com.garvavex.shoes.Personal.PersonalOpenVipActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.Public.activity.AreaActivity;
import com.garvavex.shoes.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VIP privileges (VipPurviewActivity, GetPrivilege); the area list (AreaActivity). */
public class VipAndAreaJobTest extends JobTest {

    /** The personal info screen, from the avatar on the personal tab. */
    private PersonalInfoActivity personalInfo() {
        PortalActivity portal = logInToPortal(BUYER);
        click(portal, R.id.portal_personal_layout);
        click(portal, R.id.personal_head_img);
        return AppRun.next(portal);
    }

    private VipPurviewActivity openPrivileges(PersonalOpenVipActivity vip) {
        click(vip, R.id.personal_open_vip_permissions);
        VipPurviewActivity purview = AppRun.next(vip);
        // The text is loaded after the screen opens, so callers wait for its heading before
        // reading it.
        assertTrue(AppRun.until(() -> text(purview, R.id.content).startsWith("会员特权")));
        return purview;
    }

    @Test
    public void privilegesShowFromOpenVipAndCloseByConfirmOrOutside() {
        PersonalInfoActivity info = personalInfo();
        click(info, R.id.personal_info_open_vip);
        PersonalOpenVipActivity vip = AppRun.next(info);

        VipPurviewActivity purview = openPrivileges(vip);
        assertTrue(text(purview, R.id.content).contains("4. 专属会员标识。"));
        // No "<p>" in the shown text means the HTML was rendered rather than shown raw.
        assertFalse(text(purview, R.id.content).contains("<p>"));
        click(purview, R.id.content_layout);
        // A tap inside the content layout must not count as a tap outside, so the screen stays
        // open.
        assertFalse(purview.isFinishing());
        click(purview, R.id.confirm);
        assertTrue(purview.isFinishing());
        // Closing by confirm also sets fade_in as the enter animation of the pending transition.
        assertEquals(android.R.anim.fade_in, shadowOf(purview).getPendingTransitionEnterAnimationResourceId());

        VipPurviewActivity again = openPrivileges(vip);
        click(again, R.id.layout);
        assertTrue(again.isFinishing());
    }

    private static TextView cell(RecyclerView grid, int i) {
        return grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.area_list_item_name);
    }

    @Test
    public void areaListFromPersonalInfoMarksTheTappedCell() {
        PersonalInfoActivity info = personalInfo();
        click(info, R.id.personal_info_area_layout);
        AreaActivity area = AppRun.next(info);
        RecyclerView grid = area.findViewById(R.id.list);
        // The area grid holds ten cells.
        assertEquals(10, grid.getAdapter().getItemCount());
        int white = area.getResources().getColor(R.color.colorWhite);

        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        AppRun.settle();
        assertEquals(white, cell(grid, 3).getCurrentTextColor());
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        AppRun.settle();
        assertEquals(white, cell(grid, 5).getCurrentTextColor());
        // Marking cell 5 takes white away from cell 3, so only one area is marked at a time.
        assertFalse(white == cell(grid, 3).getCurrentTextColor());
    }
}
