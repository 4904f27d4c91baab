/*
 * Binds PersonalSetStoreNameActivity's name EditText to mName. It also attaches debouncing
 * listeners to the back and finish views, and both call the activity's onClick. The binding holds
 * the two clickable views until unbind, which must be called at most once, detaches them and
 * clears mName.
 */
package com.garvavex.shoes.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class PersonalSetStoreNameActivity_ViewBinding implements Unbinder {
    private PersonalSetStoreNameActivity target;

    private View view2131296863;
    private View view2131296864;

    @UiThread
    public PersonalSetStoreNameActivity_ViewBinding(PersonalSetStoreNameActivity target) {
        // Uses the decor view as the root, so the lookups cover everything set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalSetStoreNameActivity_ViewBinding(final PersonalSetStoreNameActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception if the view is missing or is not an EditText, so mName is never
        // left unset after binding.
        target.mName = Utils.findRequiredViewAsType(source, R.id.personal_set_store_name_name, "field 'mName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.personal_set_store_name_back, "method 'onClick'");
        view2131296863 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_set_store_name_finish, "method 'onClick'");
        view2131296864 = view;
        // The finish view's debounced listener means a quick double tap triggers only one
        // submission attempt.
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
        PersonalSetStoreNameActivity target = this.target;
        // A repeat call throws, because target was nulled on the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing mName means the activity's field becomes null once unbind has run.
        target.mName = null;

        view2131296863.setOnClickListener(null);
        view2131296863 = null;
        view2131296864.setOnClickListener(null);
        view2131296864 = null;
    }
}
