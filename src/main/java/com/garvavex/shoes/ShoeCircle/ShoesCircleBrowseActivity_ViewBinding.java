/*
 * Connects ShoesCircleBrowseActivity's bound fields and its onClick handler to views found under a
 * root view, and undoes that in unbind. The one-argument constructor uses the activity's decor
 * view as that root. Each lookup fails if the view is missing or of the wrong type. The two
 * clickable views are kept in fields only so unbind can detach their listeners.
 */
package com.garvavex.shoes.ShoeCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sflin.pdrefreshlayout.PDRefreshLayout;
import com.garvavex.shoes.R;

public class ShoesCircleBrowseActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and its null value is what marks the bindings as already released.
     */
    private ShoesCircleBrowseActivity target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View view2131297242;
    private View view2131297247;

    @UiThread
    public ShoesCircleBrowseActivity_ViewBinding(ShoesCircleBrowseActivity target) {
        // Searches the whole window's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShoesCircleBrowseActivity_ViewBinding(final ShoesCircleBrowseActivity target, View source) {
        this.target = target;

        View view;
        target.mList = Utils.findRequiredViewAsType(source, R.id.shoes_circle_browse_list, "field 'mList'", RecyclerView.class);
        target.mOpenVipLayout = Utils.findRequiredViewAsType(source, R.id.shoes_circle_browse_open_vip_layout, "field 'mOpenVipLayout'", LinearLayout.class);
        target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.public_loading_text, "field 'mLoadingText'", TextView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.public_loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.shoes_circle_browse_refresh, "field 'mRefresh'", PDRefreshLayout.class);
        // The description text names what needed this view, for the error raised when it is
        // absent.
        view = Utils.findRequiredView(source, R.id.shoes_circle_browse_back, "method 'onClick'");
        view2131297242 = view;
        // Repeated rapid clicks are filtered out before reaching onClick, which tells the buttons
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shoes_circle_browse_open_vip, "method 'onClick'");
        view2131297247 = view;
        // Sends clicks to the same onClick as the back button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoesCircleBrowseActivity target = this.target;
        // A second unbind call fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding on to its views.
        target.mList = null;
        target.mOpenVipLayout = null;
        target.mLoadingText = null;
        target.mLoadingLayout = null;
        target.mRefresh = null;

        // Detaching the listeners stops the views from keeping a reference to the activity.
        view2131297242.setOnClickListener(null);
        view2131297242 = null;
        view2131297247.setOnClickListener(null);
        view2131297247 = null;
    }
}
