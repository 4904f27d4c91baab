/*
 * Attaches the activity's views: each required view is found by id in the source view and cast
 * into the target's fields. The clickable views get debouncing listeners that all forward to
 * target.onClick, whose switch on the view id chooses the action. The four clickable views are
 * kept so unbind can detach their listeners. unbind clears every field and listener and refuses a
 * second call.
 */
package com.garvavex.shoes.ShoeCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class ShoesCircleADIntroduceActivity_ViewBinding implements Unbinder {
    private ShoesCircleADIntroduceActivity target;

    private View view7f0903d1;
    private View view7f0903d3;
    private View view7f0903d6;
    private View view7f0903d8;

    /**
     * Uses the window's decor view as the root, so every id is searched in the whole activity
     * layout.
     */
    @UiThread
    public ShoesCircleADIntroduceActivity_ViewBinding(ShoesCircleADIntroduceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShoesCircleADIntroduceActivity_ViewBinding(final ShoesCircleADIntroduceActivity target, View source) {
        this.target = target;

        View view;
        // The add-image view is both stored in mAddImg and given a click listener, so one lookup
        // serves both.
        view = Utils.findRequiredView(source, R.id.shoes_circle_ad_introduce_add_img, "field 'mAddImg' and method 'onClick'");
        target.mAddImg = Utils.castView(view, R.id.shoes_circle_ad_introduce_add_img, "field 'mAddImg'", ImageView.class);
        view7f0903d1 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
        // forwards the view to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType fails with the given description if the id is missing or the view
        // has a different type.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.shoes_circle_ad_introduce_content, "field 'mContent'", EditText.class);
        target.mIndustryList = Utils.findRequiredViewAsType(source, R.id.shoes_circle_ad_introduce_industry_list, "field 'mIndustryList'", RecyclerView.class);
        target.mDays = Utils.findRequiredViewAsType(source, R.id.shoes_circle_ad_introduce_days, "field 'mDays'", EditText.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.shoes_circle_ad_introduce_price, "field 'mPrice'", TextView.class);
        target.mAttributeList = Utils.findRequiredViewAsType(source, R.id.shoes_circle_ad_introduce_attribute_list, "field 'mAttributeList'", RecyclerView.class);
        // The back, industry and pay views are only click targets, so they are kept here but not
        // stored in the activity.
        view = Utils.findRequiredView(source, R.id.shoes_circle_ad_introduce_back, "method 'onClick'");
        view7f0903d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shoes_circle_ad_introduce_industry_layout, "method 'onClick'");
        view7f0903d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shoes_circle_ad_introduce_pay, "method 'onClick'");
        view7f0903d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ShoesCircleADIntroduceActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddImg = null;
        target.mContent = null;
        target.mIndustryList = null;
        target.mDays = null;
        target.mPrice = null;
        target.mAttributeList = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the activity.
        view7f0903d1.setOnClickListener(null);
        view7f0903d1 = null;
        view7f0903d3.setOnClickListener(null);
        view7f0903d3 = null;
        view7f0903d6.setOnClickListener(null);
        view7f0903d6 = null;
        view7f0903d8.setOnClickListener(null);
        view7f0903d8 = null;
    }
}
