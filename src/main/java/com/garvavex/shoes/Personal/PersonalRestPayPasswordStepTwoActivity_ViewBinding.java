/*
 * Binds PersonalRestPayPasswordStepTwoActivity to its layout. It fills the mTitle and mInput
 * fields and routes taps on the back and next-step views to the activity's onClick. The
 * constructor must run once on the UI thread before the activity touches those fields. unbind
 * clears the fields and listeners, and throws on any later call.
 */
package com.garvavex.shoes.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.widget.recyclerview.PayPwdInputTextView;

public class PersonalRestPayPasswordStepTwoActivity_ViewBinding implements Unbinder {
    private PersonalRestPayPasswordStepTwoActivity target;

    private View view2131296855;
    private View view2131296857;

    @UiThread
    public PersonalRestPayPasswordStepTwoActivity_ViewBinding(PersonalRestPayPasswordStepTwoActivity target) {
        // The decor view is the lookup root, so the ids are searched across the whole window
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalRestPayPasswordStepTwoActivity_ViewBinding(final PersonalRestPayPasswordStepTwoActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or is not a TextView; the quoted label identifies the
        // field in the exception message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.personal_reset_pay_password_step_two_title, "field 'mTitle'", TextView.class);
        target.mInput = Utils.findRequiredViewAsType(source, R.id.personal_reset_pay_password_step_two_input, "field 'mInput'", PayPwdInputTextView.class);
        view = Utils.findRequiredView(source, R.id.personal_reset_pay_password_step_two_back, "method 'onClick'");
        view2131296855 = view;
        // Debounced, so rapid repeated taps on back produce a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The next-step view shares the same onClick; the activity switches on the view id to
        // validate the input and start step three.
        view = Utils.findRequiredView(source, R.id.personal_reset_pay_password_step_two_step, "method 'onClick'");
        view2131296857 = view;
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
        PersonalRestPayPasswordStepTwoActivity target = this.target;
        // target doubles as the bound/unbound flag, so unbind is valid only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mInput = null;

        // Detaching the listeners removes the inner classes' captured reference to the activity.
        view2131296855.setOnClickListener(null);
        view2131296855 = null;
        view2131296857.setOnClickListener(null);
        view2131296857 = null;
    }
}
