/*
 * Connects ShoesCircleIntroduceActivity's eight bound view fields and its onClick handler to views
 * found under a root view, and clears them in unbind. Four views get click listeners that all
 * forward to the single onClick, so that method must tell them apart by view id. The group-send
 * view is both a field and a click source, so one lookup serves both. Each clickable view is kept
 * in a field only so unbind can remove its listener later.
 */
package com.garvavex.shoes.ShoeCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class ShoesCircleIntroduceActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, and a null here means the bindings are already released.
     */
    private ShoesCircleIntroduceActivity target;

    /**
     * The four click sources are kept only so unbind can detach their listeners.
     */
    private View view2131297261;
    private View view2131297258;
    private View view2131297263;
    private View view2131297269;

    @UiThread
    public ShoesCircleIntroduceActivity_ViewBinding(ShoesCircleIntroduceActivity target) {
        // Uses the activity's decor view so every view in the window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShoesCircleIntroduceActivity_ViewBinding(final ShoesCircleIntroduceActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not of the given type, with the
        // quoted field name in the message.
        target.mImgList = Utils.findRequiredViewAsType(source, R.id.shoes_circle_introduce_img_list, "field 'mImgList'", RecyclerView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.shoes_circle_introduce_content, "field 'mContent'", EditText.class);
        target.mNumber = Utils.findRequiredViewAsType(source, R.id.shoes_circle_introduce_content_number, "field 'mNumber'", TextView.class);
        target.mIndustryList = Utils.findRequiredViewAsType(source, R.id.shoes_circle_introduce_industry_list, "field 'mIndustryList'", RecyclerView.class);
        target.mAttributeList = Utils.findRequiredViewAsType(source, R.id.shoes_circle_introduce_attribute_list, "field 'mAttributeList'", RecyclerView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.shoes_circle_introduce_price, "field 'mPrice'", TextView.class);
        // Looked up once as a plain View for the listener, and the same view is then cast for the
        // field.
        view = Utils.findRequiredView(source, R.id.shoes_circle_introduce_group_send, "field 'mGroupSend' and method 'onClick'");
        // castView checks that the view found above is a TextView before assigning it.
        target.mGroupSend = Utils.castView(view, R.id.shoes_circle_introduce_group_send, "field 'mGroupSend'", TextView.class);
        view2131297261 = view;
        // Clicks on the group-send text go to onClick like the other three views, filtered for
        // rapid repeats.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound after the group-send lookup, since each lookup is separate and order does not
        // matter.
        target.mLabelList = Utils.findRequiredViewAsType(source, R.id.shoes_circle_introduce_label_list, "field 'mLabelList'", RecyclerView.class);
        // The back, industry-layout and pay views have no fields, only click handling.
        view = Utils.findRequiredView(source, R.id.shoes_circle_introduce_back, "method 'onClick'");
        view2131297258 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The whole industry layout is clickable, not just the list inside it.
        view = Utils.findRequiredView(source, R.id.shoes_circle_introduce_industry_layout, "method 'onClick'");
        view2131297263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The pay view forwards to the same onClick.
        view = Utils.findRequiredView(source, R.id.shoes_circle_introduce_pay, "method 'onClick'");
        view2131297269 = view;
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
        ShoesCircleIntroduceActivity target = this.target;
        // Calling unbind twice fails here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing all eight fields releases the activity's hold on its views.
        target.mImgList = null;
        target.mContent = null;
        target.mNumber = null;
        target.mIndustryList = null;
        target.mAttributeList = null;
        target.mPrice = null;
        target.mGroupSend = null;
        target.mLabelList = null;

        // Each listener is removed before its reference is dropped, so no view keeps pointing at
        // the activity.
        view2131297261.setOnClickListener(null);
        view2131297261 = null;
        view2131297258.setOnClickListener(null);
        view2131297258 = null;
        view2131297263.setOnClickListener(null);
        view2131297263 = null;
        view2131297269.setOnClickListener(null);
        view2131297269 = null;
    }
}
