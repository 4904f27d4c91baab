package com.garvavex.shoes.Shop;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garvavex.shoes.AppRun;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** A finger on the portal's shop pages (店铺, 新款, 收藏). */
final class ShopPages {

    private ShopPages() {
    }

    /** Taps the page's title in the tab strip and returns the page's fragment. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T open(PortalActivity portal, int index, Class<T> type) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) portal.findViewById(R.id.shop_tab_layout)).getChildAt(0);
        strip.getChildAt(index).performClick();
        AppRun.settle();
        for (Fragment f : portal.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Clicks a view in the list's row at this position. */
    static void tap(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        AppRun.settle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(id).performClick();
        AppRun.settle();
    }

    /** Scrolls the list down a little at a time until it has more rows than before, or its end. */
    static void scrollForMore(RecyclerView list) {
        int before = rows(list);
        for (int i = 0; i < 500 && rows(list) == before && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 30);
            shadowOf(getMainLooper()).idle();
        }
        AppRun.until(() -> rows(list) > before);
    }

    /** Pulls the list down from its top past the threshold and lets go. */
    static void pullToRefresh(View refreshLayout) {
        RecyclerView list = findList(refreshLayout);
        list.scrollToPosition(0);
        AppRun.settle();
        float x = refreshLayout.getWidth() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        float[] ys = {10, 40, 200, 400};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, ys[i], 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 400, 0));
        AppRun.settle();
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewGroup) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
