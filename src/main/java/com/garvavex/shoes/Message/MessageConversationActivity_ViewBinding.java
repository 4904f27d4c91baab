/*
 * Connects MessageConversationActivity's title view and back button to its view tree, and unbind
 * undoes that.
 */
package com.garvavex.shoes.Message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class MessageConversationActivity_ViewBinding implements Unbinder {
  private MessageConversationActivity target;

  private View view2131296552;

  @UiThread
  public MessageConversationActivity_ViewBinding(MessageConversationActivity target) {
    // Searches the activity window's whole decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageConversationActivity_ViewBinding(final MessageConversationActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists; the message names the field.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.message_back, "method 'onClick'");
    view2131296552 = view;
    // The debouncing listener filters out repeated taps in quick succession before calling the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageConversationActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    // Removing the listener stops the back button from keeping a reference to the activity.
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
  }
}
