/*
 * Connects PersonalAddAddressActivity's views to its fields and click handler. The constructor
 * first looks up six required views into the target's fields. It then gives each of four views
 * (back, area layout, street layout and save) a debouncing listener that forwards to
 * target.onClick, which tells them apart by id. Each of those four views is kept in its own field
 * so unbind can detach its listener. The one-argument constructor searches from the activity
 * window's decor view.
 */
package com.garvavex.shoes.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class PersonalAddAddressActivity_ViewBinding implements Unbinder {
    private PersonalAddAddressActivity target;

    private View view2131296702;
    private View view2131296701;
    private View view2131296709;
    private View view2131296705;

    @UiThread
    public PersonalAddAddressActivity_ViewBinding(PersonalAddAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalAddAddressActivity_ViewBinding(final PersonalAddAddressActivity target, View source) {
        this.target = target;

        // view is reused for each clickable lookup, and its value is copied into a field before
        // the next lookup replaces it.
        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.personal_add_address_title, "field 'mTitle'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.personal_add_address_name, "field 'mName'", EditText.class);
        target.mMobile = Utils.findRequiredViewAsType(source, R.id.personal_add_address_mobile, "field 'mMobile'", EditText.class);
        target.mArea = Utils.findRequiredViewAsType(source, R.id.personal_add_address_area, "field 'mArea'", TextView.class);
        target.mStreet = Utils.findRequiredViewAsType(source, R.id.personal_add_address_street, "field 'mStreet'", TextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.personal_add_address_address, "field 'mAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.personal_add_address_back, "method 'onClick'");
        view2131296702 = view;
        // All four listeners call the same target.onClick, so a new clickable view needs its id
        // handled both here and in the activity's switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_add_address_area_layout, "method 'onClick'");
        view2131296701 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_add_address_street_layout, "method 'onClick'");
        view2131296709 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_add_address_save, "method 'onClick'");
        view2131296705 = view;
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
        PersonalAddAddressActivity target = this.target;
        // Clearing target first makes any second unbind fail with IllegalStateException instead of
        // touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields drops the activity's references to the layout's views.
        target.mTitle = null;
        target.mName = null;
        target.mMobile = null;
        target.mArea = null;
        target.mStreet = null;
        target.mAddress = null;

        // Listeners are removed before the fields are nulled, because these fields are the only
        // handle this code keeps on those views.
        view2131296702.setOnClickListener(null);
        view2131296702 = null;
        view2131296701.setOnClickListener(null);
        view2131296701 = null;
        view2131296709.setOnClickListener(null);
        view2131296709 = null;
        view2131296705.setOnClickListener(null);
        view2131296705 = null;
    }
}
