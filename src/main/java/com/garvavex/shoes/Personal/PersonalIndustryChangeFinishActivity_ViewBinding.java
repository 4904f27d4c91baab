/*
 * Connects PersonalIndustryChangeFinishActivity's annotated fields and its onClick method to views
 * in a layout. The constructor looks up each required view in source and assigns the three view
 * fields. It attaches a DebouncingOnClickListener to four views, each forwarding to
 * target.onClick. Those four views are kept so unbind can detach the listeners and clear the
 * activity's fields.
 */
package com.garvavex.shoes.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class PersonalIndustryChangeFinishActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PersonalIndustryChangeFinishActivity target;

  /**
   * These four view references exist only so unbind can remove their click listeners.
   */
  private View view2131296729;

  private View view2131296730;

  private View view2131296724;

  private View view2131296726;

  @UiThread
  public PersonalIndustryChangeFinishActivity_ViewBinding(
      PersonalIndustryChangeFinishActivity target) {
    // Uses the window's decor view as source, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalIndustryChangeFinishActivity_ViewBinding(
      final PersonalIndustryChangeFinishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the view. castView
    // then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.personal_industry_change_layout_1, "field 'mLayout1' and method 'onClick'");
    target.mLayout1 = Utils.castView(view, R.id.personal_industry_change_layout_1, "field 'mLayout1'", LinearLayout.class);
    view2131296729 = view;
    // Rapid repeated clicks are filtered before reaching onClick, which tells the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mIndustryText gets a field but no listener, so it needs no stored reference.
    target.mIndustryText = Utils.findRequiredViewAsType(source, R.id.personal_industry_change_industry_text, "field 'mIndustryText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_industry_change_layout_2, "field 'mLayout2' and method 'onClick'");
    target.mLayout2 = Utils.castView(view, R.id.personal_industry_change_layout_2, "field 'mLayout2'", LinearLayout.class);
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back and finish views are bound only for clicks; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.personal_industry_change_back, "method 'onClick'");
    view2131296724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_industry_change_finish, "method 'onClick'");
    view2131296726 = view;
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
    PersonalIndustryChangeFinishActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout1 = null;
    target.mIndustryText = null;
    target.mLayout2 = null;

    // Removing the listeners stops these views from keeping the activity reachable after unbind.
    view2131296729.setOnClickListener(null);
    view2131296729 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131296724.setOnClickListener(null);
    view2131296724 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
  }
}
