/*
 * Binds PersonalIndustryChangeActivity's mobile label, code field and get-code button, and sends
 * taps on get-code, back and step to the activity's onClick. The get-code view is both a bound
 * field and a click target, so one lookup serves both uses. unbind clears the three fields and
 * removes the three listeners, and it throws IllegalStateException if called a second time.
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

public class PersonalIndustryChangeActivity_ViewBinding implements Unbinder {
  private PersonalIndustryChangeActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131296727;

  private View view2131296724;

  private View view2131296732;

  @UiThread
  public PersonalIndustryChangeActivity_ViewBinding(PersonalIndustryChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalIndustryChangeActivity_ViewBinding(final PersonalIndustryChangeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.personal_industry_change_mobile, "field 'mMobile'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.personal_industry_change_code, "field 'mCode'", EditText.class);
    // A single required-view lookup is used for both the field and the listener; the description
    // names both, so the error for a missing view mentions each use.
    view = Utils.findRequiredView(source, R.id.personal_industry_change_get_code, "field 'mGetCode' and method 'onClick'");
    // castView checks that the found view is a TextView and throws with the field name if it is
    // not.
    target.mGetCode = Utils.castView(view, R.id.personal_industry_change_get_code, "field 'mGetCode'", TextView.class);
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_industry_change_back, "method 'onClick'");
    view2131296724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_industry_change_step, "method 'onClick'");
    view2131296732 = view;
    // The debouncing listener lets a quick double tap on step reach onClick only once.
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
    PersonalIndustryChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobile = null;
    target.mCode = null;
    target.mGetCode = null;

    // Each click listener is removed before its reference is dropped, so the views stop calling
    // into the activity.
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296724.setOnClickListener(null);
    view2131296724 = null;
    view2131296732.setOnClickListener(null);
    view2131296732 = null;
  }
}
