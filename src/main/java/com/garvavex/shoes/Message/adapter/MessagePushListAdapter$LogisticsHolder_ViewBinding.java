/*
 * Binds the three views of a MessagePushListAdapter.LogisticsHolder by id when constructed and
 * clears them again on unbind.
 */
package com.garvavex.shoes.Message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class MessagePushListAdapter$LogisticsHolder_ViewBinding implements Unbinder {
  private MessagePushListAdapter.LogisticsHolder target;

  @UiThread
  public MessagePushListAdapter$LogisticsHolder_ViewBinding(
      MessagePushListAdapter.LogisticsHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not of the expected type, and
    // the quoted field name appears in the error message.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.system_msg_list_single_msg_item_time, "field 'mTime'", TextView.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.system_msg_list_single_msg_item_head, "field 'mHead'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.system_msg_list_single_msg_item_content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePushListAdapter.LogisticsHolder target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mHead = null;
    target.mContent = null;
  }
}
