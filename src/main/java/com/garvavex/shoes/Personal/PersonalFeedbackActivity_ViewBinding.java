/*
 * Binds PersonalFeedbackActivity's text field and sends taps on its back and commit buttons to the
 * activity's single onClick, which tells them apart by view id. unbind clears the field, removes
 * both listeners, and throws IllegalStateException if it is called a second time.
 */
package com.garvavex.shoes.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class PersonalFeedbackActivity_ViewBinding implements Unbinder {
  private PersonalFeedbackActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131296718;

  private View view2131296719;

  @UiThread
  public PersonalFeedbackActivity_ViewBinding(PersonalFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalFeedbackActivity_ViewBinding(final PersonalFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.personal_feedback_content, "field 'mContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.personal_feedback_back, "method 'onClick'");
    view2131296718 = view;
    // The debouncing listener drops taps that arrive before it re-enables itself, so a rapid
    // double tap on a button reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_feedback_commit, "method 'onClick'");
    view2131296719 = view;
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
    PersonalFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    // The listeners are removed before the references are cleared, so the views no longer call
    // back into the activity.
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
  }
}
