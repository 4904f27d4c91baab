/*
 * Wires a PersonalRestPayPasswordStepThreeActivity to its layout. The constructor looks up the
 * title TextView and the PayPwdInputTextView and stores them in the activity's fields. It then
 * attaches debouncing click listeners to the back and finish views, and both listeners forward to
 * the activity's single onClick, which tells them apart by view id. unbind undoes this exactly
 * once, clearing the fields and listeners; both the constructor and unbind are marked for the UI
 * thread.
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

public class PersonalRestPayPasswordStepThreeActivity_ViewBinding implements Unbinder {
    private PersonalRestPayPasswordStepThreeActivity target;

    private View view2131296851;
    private View view2131296852;

    @UiThread
    public PersonalRestPayPasswordStepThreeActivity_ViewBinding(PersonalRestPayPasswordStepThreeActivity target) {
        // Uses the window's decor view as the search root, so every id below must be found
        // somewhere in the activity's inflated content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalRestPayPasswordStepThreeActivity_ViewBinding(final PersonalRestPayPasswordStepThreeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has the wrong type; the
        // quoted text names the field in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.personal_reset_pay_password_step_three_title, "field 'mTitle'", TextView.class);
        target.mInput = Utils.findRequiredViewAsType(source, R.id.personal_reset_pay_password_step_three_input, "field 'mInput'", PayPwdInputTextView.class);
        view = Utils.findRequiredView(source, R.id.personal_reset_pay_password_step_three_back, "method 'onClick'");
        view2131296851 = view;
        // The debouncing listener drops a tap that arrives while an earlier tap's dispatch is
        // still pending, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_reset_pay_password_step_three_finish, "method 'onClick'");
        view2131296852 = view;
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
        PersonalRestPayPasswordStepThreeActivity target = this.target;
        // A second unbind finds target already null and throws, instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mInput = null;

        // The views are kept in fields only so their listeners can be detached here; this releases
        // the references back to the activity.
        view2131296851.setOnClickListener(null);
        view2131296851 = null;
        view2131296852.setOnClickListener(null);
        view2131296852 = null;
    }
}
