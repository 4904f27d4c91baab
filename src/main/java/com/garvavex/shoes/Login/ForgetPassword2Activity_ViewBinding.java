/*
 * Connects ForgetPassword2Activity's views to its fields and routes taps on six views to its
 * single onClick, which chooses the action by view id. Five of those views are also stored in
 * fields; the back button is only a click target. Every lookup is required, so a missing id fails
 * during binding. unbind undoes all of this and may run only once.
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

import com.garvavex.shoes.R;

public class ForgetPassword2Activity_ViewBinding implements Unbinder {
  private ForgetPassword2Activity target;

  private View view2131296424;

  private View view2131296427;

  private View view2131296420;

  private View view2131296428;

  private View view2131296421;

  private View view2131296418;

  @UiThread
  public ForgetPassword2Activity_ViewBinding(ForgetPassword2Activity target) {
    // When no root view is given, lookups run against the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassword2Activity_ViewBinding(final ForgetPassword2Activity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding. castView then checks the view's type
    // and fails, quoting the field description, if the type does not match.
    view = Utils.findRequiredView(source, R.id.forget_login_2, "field 'mLogin' and method 'onClick'");
    target.mLogin = Utils.castView(view, R.id.forget_login_2, "field 'mLogin'", TextView.class);
    view2131296424 = view;
    // Each tap goes through a debouncing listener, which ignores further taps until the current
    // one has been handled. It then passes the view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.forget_new_password, "field 'mNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_password_state_1, "field 'mPasswordState1' and method 'onClick'");
    target.mPasswordState1 = Utils.castView(view, R.id.forget_password_state_1, "field 'mPasswordState1'", ImageView.class);
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm field also receives a click listener, even though onClick has no branch for it.
    view = Utils.findRequiredView(source, R.id.forget_confirm_password, "field 'mConfirmPassword' and method 'onClick'");
    target.mConfirmPassword = Utils.castView(view, R.id.forget_confirm_password, "field 'mConfirmPassword'", EditText.class);
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_state_2, "field 'mPasswordState2' and method 'onClick'");
    target.mPasswordState2 = Utils.castView(view, R.id.forget_password_state_2, "field 'mPasswordState2'", ImageView.class);
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_finish, "field 'mFinish' and method 'onClick'");
    target.mFinish = Utils.castView(view, R.id.forget_finish, "field 'mFinish'", TextView.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field, only this listener, so unbind just detaches it.
    view = Utils.findRequiredView(source, R.id.forget_back_2, "method 'onClick'");
    view2131296418 = view;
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
    ForgetPassword2Activity target = this.target;
    // Throws on a second call, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogin = null;
    target.mNewPassword = null;
    target.mPasswordState1 = null;
    target.mConfirmPassword = null;
    target.mPasswordState2 = null;
    target.mFinish = null;

    // The listeners are removed first so the views no longer hold the activity; then the
    // references themselves are dropped.
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
  }
}
