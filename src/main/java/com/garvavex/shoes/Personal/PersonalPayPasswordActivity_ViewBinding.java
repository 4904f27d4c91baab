/*
 * Binds the pay-password screen's input field and sends clicks on its back and forget views to the
 * activity's onClick. Each click goes through a debouncing listener. unbind clears the input field
 * and detaches both listeners.
 */
package com.garvavex.shoes.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.widget.recyclerview.PayPwdInputTextView;

public class PersonalPayPasswordActivity_ViewBinding implements Unbinder {
  private PersonalPayPasswordActivity target;

  /**
   * Kept only so unbind can remove the back and forget listeners; neither view is an activity
   * field.
   */
  private View view7f080267;

  private View view7f080269;

  @UiThread
  public PersonalPayPasswordActivity_ViewBinding(PersonalPayPasswordActivity target) {
    // Roots lookups at the decor view, so this constructor must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalPayPasswordActivity_ViewBinding(final PersonalPayPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is absent or the view is not a PayPwdInputTextView.
    target.mInput = Utils.findRequiredViewAsType(source, R.id.personal_pay_password_input, "field 'mInput'", PayPwdInputTextView.class);
    view = Utils.findRequiredView(source, R.id.personal_pay_password_back, "method 'onClick'");
    view7f080267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_pay_password_forget, "method 'onClick'");
    view7f080269 = view;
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
    PersonalPayPasswordActivity target = this.target;
    // Only the first call succeeds; later calls throw because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInput = null;

    // Each listener captures the activity, so detaching it lets the activity be released
    // independently of its views.
    view7f080267.setOnClickListener(null);
    view7f080267 = null;
    view7f080269.setOnClickListener(null);
    view7f080269 = null;
  }
}
