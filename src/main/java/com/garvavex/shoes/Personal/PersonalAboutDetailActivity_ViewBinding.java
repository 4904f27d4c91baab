/*
 * Connects PersonalAboutDetailActivity's views: the constructor finds the required title and
 * content TextViews and stores them in the target's fields. It also wires the about_detail_back
 * view to target.onClick through a debouncing listener. unbind reverses all of this in one pass,
 * nulling the fields and detaching the listener, and calling it a second time throws
 * IllegalStateException.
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

public class PersonalAboutDetailActivity_ViewBinding implements Unbinder {
    private PersonalAboutDetailActivity target;

    private View view2131296294;

    @UiThread
    public PersonalAboutDetailActivity_ViewBinding(PersonalAboutDetailActivity target) {
        // Uses the activity window's decor view as the root to search for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalAboutDetailActivity_ViewBinding(final PersonalAboutDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.about_detail_title, "field 'mTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.about_detail_content, "field 'mContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.about_detail_back, "method 'onClick'");
        view2131296294 = view;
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
        PersonalAboutDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mContent = null;

        // The stored view reference is what lets the click listener be removed after target has
        // been cleared.
        view2131296294.setOnClickListener(null);
        view2131296294 = null;
    }
}
