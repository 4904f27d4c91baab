/*
 * Connects MessagePushActivity's list, loading placeholder, refresh layout, title and back button
 * to its view tree, and unbind releases them.
 */
package com.garvavex.shoes.Message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sflin.pdrefreshlayout.PDRefreshLayout;
import com.garvavex.shoes.R;

public class MessagePushActivity_ViewBinding implements Unbinder {
  private MessagePushActivity target;

  private View view2131296566;

  @UiThread
  public MessagePushActivity_ViewBinding(MessagePushActivity target) {
    // Uses the activity window's decor view as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessagePushActivity_ViewBinding(final MessagePushActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view has another type, naming
    // the field in the message.
    target.mList = Utils.findRequiredViewAsType(source, R.id.message_system_list, "field 'mList'", RecyclerView.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.public_loading_text, "field 'mLoadingText'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.public_loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.message_system_refresh, "field 'mRefresh'", PDRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back button is looked up but not stored on the activity; it is kept here only so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.message_system_back, "method 'onClick'");
    view2131296566 = view;
    // The debouncing listener drops repeated taps in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, because the activity's onClick switches on view.getId() to
        // recognise the back button.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePushActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so any later use of them in the activity fails with a
    // NullPointerException.
    target.mList = null;
    target.mLoadingText = null;
    target.mLoadingLayout = null;
    target.mRefresh = null;
    target.tvTitle = null;

    // Detaching the listener stops the button from holding a reference to the activity.
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
  }
}
