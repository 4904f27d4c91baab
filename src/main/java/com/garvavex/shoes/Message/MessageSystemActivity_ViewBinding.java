/*
 * Connects MessageSystemActivity's list, loading placeholder, refresh layout and back button to
 * its view tree, and unbind releases them.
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

public class MessageSystemActivity_ViewBinding implements Unbinder {
  private MessageSystemActivity target;

  private View view2131296566;

  @UiThread
  public MessageSystemActivity_ViewBinding(MessageSystemActivity target) {
    // Uses the activity window's decor view as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSystemActivity_ViewBinding(final MessageSystemActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.mList = Utils.findRequiredViewAsType(source, R.id.message_system_list, "field 'mList'", RecyclerView.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.public_loading_text, "field 'mLoadingText'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.public_loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.message_system_refresh, "field 'mRefresh'", PDRefreshLayout.class);
    // The back button is not stored on the activity; it is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.message_system_back, "method 'onClick'");
    view2131296566 = view;
    // The debouncing listener drops repeated taps in quick succession, then hands the tapped view
    // to onClick, which matches it by id.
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
    MessageSystemActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines, any use of the bound fields in the activity fails with a
    // NullPointerException.
    target.mList = null;
    target.mLoadingText = null;
    target.mLoadingLayout = null;
    target.mRefresh = null;

    // Detaching the listener stops the button from holding a reference to the activity.
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
  }
}
