/*
 * Connects the settings screen's views to its fields and to its single onClick method, and undoes
 * this on unbind. The constructor finds each view by id under source and fails if any is missing.
 * It casts the two toggles to ImageView and stores them in target's fields. Every one of the seven
 * views gets a debouncing click listener that forwards to target.onClick, and each found view is
 * kept so unbind can detach its listener.
 */
package com.garvavex.shoes.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
    private PersonalSettingActivity target;

    /**
     * Each field holds the view that received a listener in the constructor, matched by the id
     * looked up just before its assignment, so unbind can clear that listener.
     */
    private View view2131296871;
    private View view2131296867;
    private View view2131296868;
    private View view2131296869;
    private View view2131296866;
    private View view2131296870;
    private View view2131296872;

    @UiThread
    public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target) {
        // Searching from the decor view covers the whole window, which needs the activity's
        // content view already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalSettingActivity_ViewBinding(final PersonalSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, using the text to name the field and
        // method in the error.
        view = Utils.findRequiredView(source, R.id.personal_setting_model_is_open, "field 'mModelIsOpen' and method 'onClick'");
        target.mModelIsOpen = Utils.castView(view, R.id.personal_setting_model_is_open, "field 'mModelIsOpen'", ImageView.class);
        view2131296871 = view;
        // A debouncing listener drops rapid repeat taps instead of letting each reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_setting_account_and_security_is_open, "field 'mAccountAndSecurityIsOpen' and method 'onClick'");
        target.mAccountAndSecurityIsOpen = Utils.castView(view, R.id.personal_setting_account_and_security_is_open, "field 'mAccountAndSecurityIsOpen'", ImageView.class);
        view2131296867 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The remaining five views are only looked up and given listeners, because the activity
        // keeps no field for them.
        view = Utils.findRequiredView(source, R.id.personal_setting_back, "method 'onClick'");
        view2131296868 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_setting_chat_layout, "method 'onClick'");
        view2131296869 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_setting_about_layout, "method 'onClick'");
        view2131296866 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_setting_logout_layout, "method 'onClick'");
        view2131296870 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_setting_password_layout, "method 'onClick'");
        view2131296872 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonalSettingActivity target = this.target;
        // A second unbind throws because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and listeners releases references to the activity and its views, so
        // nothing here keeps them alive.
        target.mModelIsOpen = null;
        target.mAccountAndSecurityIsOpen = null;

        view2131296871.setOnClickListener(null);
        view2131296871 = null;
        view2131296867.setOnClickListener(null);
        view2131296867 = null;
        view2131296868.setOnClickListener(null);
        view2131296868 = null;
        view2131296869.setOnClickListener(null);
        view2131296869 = null;
        view2131296866.setOnClickListener(null);
        view2131296866 = null;
        view2131296870.setOnClickListener(null);
        view2131296870 = null;
        view2131296872.setOnClickListener(null);
        view2131296872 = null;
    }
}
