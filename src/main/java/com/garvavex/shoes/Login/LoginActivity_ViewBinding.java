/*
 * Binds a LoginActivity's seven view fields to widgets under a source view and sends clicks on
 * four of them to the activity's onClick(View). The constructor stores each clickable view in its
 * own field so unbind can detach its listener, and unbind clears those fields and the activity's
 * fields; a second unbind finds target null and throws IllegalStateException.
 */
package com.garvavex.shoes.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garvavex.shoes.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; null means the bindings are already
     * gone.
     */
    private LoginActivity target;
    /**
     * These four fields mirror the confirm, register, forget-password and password-state views,
     * kept only so unbind can clear their listeners.
     */
    private View view2131296512;
    private View view2131296518;
    private View view2131296513;
    private View view2131296517;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches the whole window from its decor view, so the layout must already be set or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.mImg = (RoundedImageView) Utils.findRequiredViewAsType(source, R.id.login_img, "field 'mImg'", RoundedImageView.class);
        target.mMobile = (EditText) Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'mMobile'", EditText.class);
        target.mPassword = (EditText) Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPassword'", EditText.class);
        // findRequiredView fails if the id is absent, and castView then checks that the view is a
        // TextView before it is assigned.
        view = Utils.findRequiredView(source, R.id.login_confirm, "field 'mConfirm' and method 'onClick'");
        target.mConfirm = (TextView) Utils.castView(view, R.id.login_confirm, "field 'mConfirm'", TextView.class);
        view2131296512 = view;
        // Each listener forwards to the same onClick, which tells the views apart by id; the
        // debouncing base class filters out rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_register, "field 'mRegister' and method 'onClick'");
        target.mRegister = (TextView) Utils.castView(view, R.id.login_register, "field 'mRegister'", TextView.class);
        view2131296518 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_forget_password, "field 'mForgetPassword' and method 'onClick'");
        target.mForgetPassword = (TextView) Utils.castView(view, R.id.login_forget_password, "field 'mForgetPassword'", TextView.class);
        view2131296513 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The password-state ImageView is both stored and clickable; onClick uses it to swap the
        // eye icon.
        view = Utils.findRequiredView(source, R.id.login_password_state, "field 'mPasswordState' and method 'onClick'");
        target.mPasswordState = (ImageView) Utils.castView(view, R.id.login_password_state, "field 'mPasswordState'", ImageView.class);
        view2131296517 = view;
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
        LoginActivity target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on views
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImg = null;
        target.mMobile = null;
        target.mPassword = null;
        target.mConfirm = null;
        target.mRegister = null;
        target.mForgetPassword = null;
        target.mPasswordState = null;

        // Clearing the listeners lets the views stop holding the anonymous listeners, which refer
        // back to the activity.
        view2131296512.setOnClickListener(null);
        view2131296512 = null;
        view2131296518.setOnClickListener(null);
        view2131296518 = null;
        view2131296513.setOnClickListener(null);
        view2131296513 = null;
        view2131296517.setOnClickListener(null);
        view2131296517 = null;
    }
}
