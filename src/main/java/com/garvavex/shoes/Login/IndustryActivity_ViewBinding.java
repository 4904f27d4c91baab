/*
 * Binds an IndustryActivity's view fields to widgets found under a source view and routes five
 * clickable views to the activity's single onClick(View) method. The constructor fills the
 * activity's fields and keeps its own reference to each clickable view, because unbind later needs
 * those references to detach the listeners. unbind clears the activity's fields and these
 * references, and it works only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.garvavex.shoes.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class IndustryActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; null afterwards marks the bindings as cleared.
     */
    private IndustryActivity target;
    /**
     * These five fields keep the clickable views for unbind; the back and finish views are never
     * stored on the activity, so these fields are the only way to reach them again.
     */
    private View view2131296463;
    private View view2131296466;
    private View view2131296470;
    private View view2131296455;
    private View view2131296461;

    @UiThread
    public IndustryActivity_ViewBinding(IndustryActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have run
        // or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndustryActivity_ViewBinding(final IndustryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.mTypeList = (ExpandableListView) Utils.findRequiredViewAsType(source, R.id.industry_type_list, "field 'mTypeList'", ExpandableListView.class);
        target.mContentList = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.industry_content_list, "field 'mContentList'", RecyclerView.class);
        target.mNdImg = (ImageView) Utils.findRequiredViewAsType(source, R.id.industry_nd_img, "field 'mNdImg'", ImageView.class);
        target.mNdText = (TextView) Utils.findRequiredViewAsType(source, R.id.industry_nd_text, "field 'mNdText'", TextView.class);
        // A single lookup serves both the field and the click listener; castView then checks the
        // type for the field.
        view = Utils.findRequiredView(source, R.id.industry_nd_layout, "field 'mNdLayout' and method 'onClick'");
        target.mNdLayout = (LinearLayout) Utils.castView(view, R.id.industry_nd_layout, "field 'mNdLayout'", LinearLayout.class);
        view2131296463 = view;
        // All five listeners call the same onClick, so the activity must tell the sources apart by
        // view id; the debouncing base class filters out rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mNvdImg = (ImageView) Utils.findRequiredViewAsType(source, R.id.industry_nvd_img, "field 'mNvdImg'", ImageView.class);
        target.mNvdText = (TextView) Utils.findRequiredViewAsType(source, R.id.industry_nvd_text, "field 'mNvdText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.industry_nvd_layout, "field 'mNvdLayout' and method 'onClick'");
        target.mNvdLayout = (LinearLayout) Utils.castView(view, R.id.industry_nvd_layout, "field 'mNvdLayout'", LinearLayout.class);
        view2131296466 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTdImg = (ImageView) Utils.findRequiredViewAsType(source, R.id.industry_td_img, "field 'mTdImg'", ImageView.class);
        target.mTdText = (TextView) Utils.findRequiredViewAsType(source, R.id.industry_td_text, "field 'mTdText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.industry_td_layout, "field 'mTdLayout' and method 'onClick'");
        target.mTdLayout = (LinearLayout) Utils.castView(view, R.id.industry_td_layout, "field 'mTdLayout'", LinearLayout.class);
        view2131296470 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSelectText = (TextView) Utils.findRequiredViewAsType(source, R.id.industry_select_text, "field 'mSelectText'", TextView.class);
        // The back and finish views are bound only to the click method, not to any activity field.
        view = Utils.findRequiredView(source, R.id.industry_back, "method 'onClick'");
        view2131296455 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.industry_finish, "method 'onClick'");
        view2131296461 = view;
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
        IndustryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the other steps makes any later call fail at the null check
        // above.
        this.target = null;

        target.mTypeList = null;
        target.mContentList = null;
        target.mNdImg = null;
        target.mNdText = null;
        target.mNdLayout = null;
        target.mNvdImg = null;
        target.mNvdText = null;
        target.mNvdLayout = null;
        target.mTdImg = null;
        target.mTdText = null;
        target.mTdLayout = null;
        target.mSelectText = null;

        // Removing each listener drops the anonymous listener, which holds the activity, from
        // views that may outlive this binding.
        view2131296463.setOnClickListener(null);
        view2131296463 = null;
        view2131296466.setOnClickListener(null);
        view2131296466 = null;
        view2131296470.setOnClickListener(null);
        view2131296470 = null;
        view2131296455.setOnClickListener(null);
        view2131296455 = null;
        view2131296461.setOnClickListener(null);
        view2131296461 = null;
    }
}
