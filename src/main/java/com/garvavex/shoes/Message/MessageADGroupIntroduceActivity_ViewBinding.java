/*
 * Connects the activity's views to its fields and clicks. The constructor looks up each required
 * view in the source view, assigns nine of the activity's fields, and attaches a debouncing
 * listener to six views that forwards to the activity's onClick. unbind clears those fields and
 * listeners and may run once per binding.
 */
package com.garvavex.shoes.Message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class MessageADGroupIntroduceActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the marker that the bindings are already
     * cleared.
     */
    private MessageADGroupIntroduceActivity target;

    /**
     * These six views are kept only so that unbind can detach their listeners.
     */
    private View view2131296541;
    private View view2131296540;
    private View view2131296542;
    private View view2131296544;
    private View view2131296547;
    private View view2131296545;

    @UiThread
    public MessageADGroupIntroduceActivity_ViewBinding(MessageADGroupIntroduceActivity target) {
        // Uses the window's decor view as the source, so lookups search the activity's whole
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageADGroupIntroduceActivity_ViewBinding(final MessageADGroupIntroduceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing, and the text names the field and method in
        // that error. castView then checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.message_ad_group_introduce_add_img, "field 'mAddImg' and method 'onClick'");
        target.mAddImg = Utils.castView(view, R.id.message_ad_group_introduce_add_img, "field 'mAddImg'", ImageView.class);
        view2131296541 = view;
        // The debouncing listener filters rapid repeated clicks before calling the activity's
        // onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mContent = Utils.findRequiredViewAsType(source, R.id.message_ad_group_introduce_content, "field 'mContent'", EditText.class);
        target.mIndustryList = Utils.findRequiredViewAsType(source, R.id.message_ad_group_introduce_industry_list, "field 'mIndustryList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.message_ad_group_introduce_add_address_layout, "field 'mAddAddressLayout' and method 'onClick'");
        target.mAddAddressLayout = Utils.castView(view, R.id.message_ad_group_introduce_add_address_layout, "field 'mAddAddressLayout'", LinearLayout.class);
        view2131296540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mReceiveName = Utils.findRequiredViewAsType(source, R.id.message_ad_group_introduce_receive_name, "field 'mReceiveName'", TextView.class);
        target.mReceiveMobile = Utils.findRequiredViewAsType(source, R.id.message_ad_group_introduce_receive_mobile, "field 'mReceiveMobile'", TextView.class);
        target.mReceiveAddress = Utils.findRequiredViewAsType(source, R.id.message_ad_group_introduce_receive_address, "field 'mReceiveAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.message_ad_group_introduce_address_layout, "field 'mAddressLayout' and method 'onClick'");
        target.mAddressLayout = Utils.castView(view, R.id.message_ad_group_introduce_address_layout, "field 'mAddressLayout'", LinearLayout.class);
        view2131296542 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mAttributeList = Utils.findRequiredViewAsType(source, R.id.message_ad_group_introduce_attribute_list, "field 'mAttributeList'", RecyclerView.class);
        // The back, industry and confirm views only get listeners and are not assigned to activity
        // fields.
        view = Utils.findRequiredView(source, R.id.message_ad_group_introduce_back, "method 'onClick'");
        view2131296544 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_ad_group_introduce_industry_layout, "method 'onClick'");
        view2131296547 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_ad_group_introduce_confirm, "method 'onClick'");
        view2131296545 = view;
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
        MessageADGroupIntroduceActivity target = this.target;
        // Calling unbind a second time throws instead of clearing anything again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddImg = null;
        target.mContent = null;
        target.mIndustryList = null;
        target.mAddAddressLayout = null;
        target.mReceiveName = null;
        target.mReceiveMobile = null;
        target.mReceiveAddress = null;
        target.mAddressLayout = null;
        target.mAttributeList = null;

        // Removing the listeners stops these views from keeping the activity reachable through the
        // anonymous listeners.
        view2131296541.setOnClickListener(null);
        view2131296541 = null;
        view2131296540.setOnClickListener(null);
        view2131296540 = null;
        view2131296542.setOnClickListener(null);
        view2131296542 = null;
        view2131296544.setOnClickListener(null);
        view2131296544 = null;
        view2131296547.setOnClickListener(null);
        view2131296547 = null;
        view2131296545.setOnClickListener(null);
        view2131296545 = null;
    }
}
