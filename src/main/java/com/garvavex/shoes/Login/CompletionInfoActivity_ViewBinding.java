/*
 * Connects CompletionInfoActivity's four input views to its fields, and routes taps on the area
 * row, street row and finish button to its onClick. Every lookup is required, so a layout missing
 * one of these ids fails at bind time. unbind clears the fields and listeners and may run only
 * once.
 */
package com.garvavex.shoes.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class CompletionInfoActivity_ViewBinding implements Unbinder {
  private CompletionInfoActivity target;

  private View view2131296355;

  private View view2131296359;

  private View view2131296356;

  @UiThread
  public CompletionInfoActivity_ViewBinding(CompletionInfoActivity target) {
    // When no root view is given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompletionInfoActivity_ViewBinding(final CompletionInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.completion_info_name, "field 'mName'", EditText.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.completion_info_area, "field 'mArea'", TextView.class);
    target.mStreet = Utils.findRequiredViewAsType(source, R.id.completion_info_street, "field 'mStreet'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.completion_info_address, "field 'mAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.completion_info_area_layout, "method 'onClick'");
    view2131296355 = view;
    // The debouncing listener ignores further taps until the current one has been handled, which
    // limits repeated calls from quick double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.completion_info_street_layout, "method 'onClick'");
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.completion_info_finish, "method 'onClick'");
    view2131296356 = view;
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
    CompletionInfoActivity target = this.target;
    // A second call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mArea = null;
    target.mStreet = null;
    target.mAddress = null;

    // These listeners reference the activity, so they are detached to let it be released.
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
  }
}
