/*
 * Binds PersonalRestPasswordStepOneActivity's three view fields and its onClick handler. The
 * constructor finds each required view under the root and assigns mMobile, mCode and mGetCode. It
 * gives the get-code, back and next buttons a debouncing listener that calls target.onClick.
 * unbind clears the fields and listeners and throws if called a second time.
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

public class PersonalRestPasswordStepOneActivity_ViewBinding implements Unbinder
{
    private PersonalRestPasswordStepOneActivity target;

    private View view2131296839;
    private View view2131296837;
    private View view2131296835;

    @UiThread
    public PersonalRestPasswordStepOneActivity_ViewBinding(PersonalRestPasswordStepOneActivity target)
    {
        // Searches from the window's decor view, so the activity's layout must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalRestPasswordStepOneActivity_ViewBinding(final PersonalRestPasswordStepOneActivity target, View source)
    {
        this.target = target;

        View view;
        target.mMobile = Utils.findRequiredViewAsType(source, R.id.personal_reset_password_step_one_mobile, "field 'mMobile'", TextView.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.personal_reset_password_step_one_code, "field 'mCode'", EditText.class);
        // mGetCode is both a bound field and a click target, so one lookup serves both, and the
        // view is also kept for unbind.
        view = Utils.findRequiredView(source, R.id.personal_reset_password_step_one_get_code, "field 'mGetCode' and method 'onClick'");
        target.mGetCode = Utils.castView(view, R.id.personal_reset_password_step_one_get_code, "field 'mGetCode'", TextView.class);
        view2131296837 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // Back and next are click-only; their views are kept just so unbind can remove the
        // listeners.
        view = Utils.findRequiredView(source, R.id.personal_reset_password_step_one_back, "method 'onClick'");
        view2131296835 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_reset_password_step_one_step, "method 'onClick'");
        view2131296839 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PersonalRestPasswordStepOneActivity target = this.target;
        // Guards against a repeated unbind; this.target is nulled right after, so only the first
        // call gets past this check.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMobile = null;
        target.mCode = null;
        target.mGetCode = null;

        view2131296839.setOnClickListener(null);
        view2131296839 = null;
        view2131296837.setOnClickListener(null);
        view2131296837 = null;
        view2131296835.setOnClickListener(null);
        view2131296835 = null;
    }
}
