/*
 * Connects PersonalSetPasswordActivity's three clickable views — back, pay-password row and
 * login-password row — to its onClick through debouncing listeners. No fields are injected, so the
 * binding only holds the views it has to detach later. The constructor runs first on the UI
 * thread, and unbind may follow once.
 */
package com.garvavex.shoes.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class PersonalSetPasswordActivity_ViewBinding implements Unbinder {
    private PersonalSetPasswordActivity target;

    private View view2131296860;
    private View view2131296862;
    private View view2131296861;

    @UiThread
    public PersonalSetPasswordActivity_ViewBinding(PersonalSetPasswordActivity target) {
        // Searching from the decor view means the views must already be in the layout set by
        // setContentView, which runs before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalSetPasswordActivity_ViewBinding(final PersonalSetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // A required view; a missing id throws here rather than leaving a dead button.
        view = Utils.findRequiredView(source, R.id.personal_set_password_back, "method 'onClick'");
        view2131296860 = view;
        // Every listener forwards the tapped view itself, so onClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_set_password_pay_layout, "method 'onClick'");
        view2131296862 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_set_password_login_layout, "method 'onClick'");
        view2131296861 = view;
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
        PersonalSetPasswordActivity target = this.target;
        // Throws on a repeated unbind, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The listeners are cleared in the same order they were set, and each view field is nulled
        // so the binding keeps no views.
        view2131296860.setOnClickListener(null);
        view2131296860 = null;
        view2131296862.setOnClickListener(null);
        view2131296862 = null;
        view2131296861.setOnClickListener(null);
        view2131296861 = null;
    }
}
