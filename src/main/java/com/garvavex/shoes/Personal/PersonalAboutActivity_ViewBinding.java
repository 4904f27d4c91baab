/*
 * Connects PersonalAboutActivity's views: the constructor looks up the about_list RecyclerView
 * into target.mList and routes clicks on about_back to target.onClick through a debouncing
 * listener. It keeps that view in a field so unbind can detach the listener. The one-argument
 * constructor uses the activity window's decor view as the search root.
 */
package com.garvavex.shoes.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class PersonalAboutActivity_ViewBinding implements Unbinder {
    private PersonalAboutActivity target;

    private View view2131296293;

    @UiThread
    public PersonalAboutActivity_ViewBinding(PersonalAboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalAboutActivity_ViewBinding(final PersonalAboutActivity target, View source) {
        this.target = target;

        View view;
        target.mList = Utils.findRequiredViewAsType(source, R.id.about_list, "field 'mList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.about_back, "method 'onClick'");
        view2131296293 = view;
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
        PersonalAboutActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;

        view2131296293.setOnClickListener(null);
        view2131296293 = null;
    }
}
