/*
 * Binds PersonalRestPayPasswordStepOneActivity to its layout. It fills the mobile text, code
 * field, get-code button and step button fields by id. Clicks on the get-code, step and back views
 * reach the activity's onClick through debounced listeners. The three view fields remember those
 * clickable views so unbind can clear their listeners; unbind works once and throws if called
 * again.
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

public class PersonalRestPayPasswordStepOneActivity_ViewBinding implements Unbinder {
  private PersonalRestPayPasswordStepOneActivity target;

  private View view7f090250;

  private View view7f090252;

  private View view7f09024e;

  @UiThread
  public PersonalRestPayPasswordStepOneActivity_ViewBinding(
      PersonalRestPayPasswordStepOneActivity target) {
    // Looks up views under the decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalRestPayPasswordStepOneActivity_ViewBinding(final PersonalRestPayPasswordStepOneActivity target,
      View source) {
    this.target = target;

    View view;
    // These two views only fill fields; they get no listener.
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.personal_reset_pay_password_step_one_mobile, "field 'mMobile'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.personal_reset_pay_password_step_one_code, "field 'mCode'", EditText.class);
    // A missing id or a wrong view class ends in an exception naming the quoted field or method,
    // never in a null field.
    view = Utils.findRequiredView(source, R.id.personal_reset_pay_password_step_one_get_code, "field 'mGetCode' and method 'onClick'");
    target.mGetCode = Utils.castView(view, R.id.personal_reset_pay_password_step_one_get_code, "field 'mGetCode'", TextView.class);
    view7f090250 = view;
    // The debounce stops a quick second tap, for example on the get-code button, from calling
    // onClick again immediately.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_reset_pay_password_step_one_step, "field 'mPersonalResetPayPasswordStepOneStep' and method 'onClick'");
    target.mPersonalResetPayPasswordStepOneStep = Utils.castView(view, R.id.personal_reset_pay_password_step_one_step, "field 'mPersonalResetPayPasswordStepOneStep'", TextView.class);
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_reset_pay_password_step_one_back, "method 'onClick'");
    view7f09024e = view;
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
    PersonalRestPayPasswordStepOneActivity target = this.target;
    // Guards against a second unbind; clearing target before the fields makes the check hold from
    // here on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobile = null;
    target.mCode = null;
    target.mGetCode = null;
    target.mPersonalResetPayPasswordStepOneStep = null;

    // Detaching the listeners removes their hold on the final target captured in the constructor.
    view7f090250.setOnClickListener(null);
    view7f090250 = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f09024e.setOnClickListener(null);
    view7f09024e = null;
  }
}
