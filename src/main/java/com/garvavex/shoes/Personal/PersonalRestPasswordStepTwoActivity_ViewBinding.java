/*
 * Binds PersonalRestPasswordStepTwoActivity to its layout. The constructor looks up the two
 * password fields and the two toggle icons by id and stores them on the activity. It then attaches
 * one debounced listener per clickable view, and each listener forwards to the activity's onClick.
 * The four view fields keep those clickable views so unbind can detach their listeners; unbind
 * works only once, because it nulls the target and throws on a second call.
 */
package com.garvavex.shoes.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class PersonalRestPasswordStepTwoActivity_ViewBinding implements Unbinder {
  private PersonalRestPasswordStepTwoActivity target;

  private View view7f090248;

  private View view7f09024c;

  private View view7f09024d;

  private View view7f09024a;

  @UiThread
  public PersonalRestPasswordStepTwoActivity_ViewBinding(
      PersonalRestPasswordStepTwoActivity target) {
    // Uses the activity's decor view as the root, so every id must be in the layout already set on
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalRestPasswordStepTwoActivity_ViewBinding(final PersonalRestPasswordStepTwoActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw an exception naming the quoted field when an id is missing or
    // the view has the wrong type, rather than leaving the field null.
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.personal_reset_password_step_two_new_password, "field 'mNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.personal_reset_password_step_two_password_state_1, "field 'mPasswordState1' and method 'onClick'");
    target.mPasswordState1 = Utils.castView(view, R.id.personal_reset_password_step_two_password_state_1, "field 'mPasswordState1'", ImageView.class);
    view7f09024c = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a rapid
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.personal_reset_password_step_two_confirm_password, "field 'mConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.personal_reset_password_step_two_password_state_2, "field 'mPasswordState2' and method 'onClick'");
    target.mPasswordState2 = Utils.castView(view, R.id.personal_reset_password_step_two_password_state_2, "field 'mPasswordState2'", ImageView.class);
    view7f09024d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_reset_password_step_two_back, "method 'onClick'");
    view7f090248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_reset_password_step_two_finish, "method 'onClick'");
    view7f09024a = view;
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
    PersonalRestPasswordStepTwoActivity target = this.target;
    // Reading target into a local first lets the null check reject a repeated unbind before
    // anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewPassword = null;
    target.mPasswordState1 = null;
    target.mConfirmPassword = null;
    target.mPasswordState2 = null;

    // Removing each listener drops the anonymous class that holds the final target, so the views
    // no longer reference the activity.
    view7f09024c.setOnClickListener(null);
    view7f09024c = null;
    view7f09024d.setOnClickListener(null);
    view7f09024d = null;
    view7f090248.setOnClickListener(null);
    view7f090248 = null;
    view7f09024a.setOnClickListener(null);
    view7f09024a = null;
  }
}
