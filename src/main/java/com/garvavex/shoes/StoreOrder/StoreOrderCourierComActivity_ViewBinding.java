/*
 * Binds StoreOrderCourierComActivity's courier list and index list fields and routes back-button
 * clicks to onViewClicked. unbind clears the fields and the listener again.
 */
package com.garvavex.shoes.StoreOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class StoreOrderCourierComActivity_ViewBinding implements Unbinder {
  private StoreOrderCourierComActivity target;

  /**
   * Holds the back button so unbind can remove its click listener.
   */
  private View view2131297445;

  @UiThread
  public StoreOrderCourierComActivity_ViewBinding(StoreOrderCourierComActivity target) {
    // Without an explicit root, lookups run under the activity window's decor view, which contains
    // the content set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreOrderCourierComActivity_ViewBinding(final StoreOrderCourierComActivity target,
      View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.store_order_courier_com_list, "field 'mList'", RecyclerView.class);
    target.mIndexList = Utils.findRequiredViewAsType(source, R.id.store_order_courier_index_list, "field 'mIndexList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.store_order_courier_com_back, "method 'onViewClicked'");
    view2131297445 = view;
    // Rapid repeat clicks are collapsed by the debouncing listener, so finish is requested once
    // per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreOrderCourierComActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mIndexList = null;

    // After this the button no longer refers back to the activity through its listener.
    view2131297445.setOnClickListener(null);
    view2131297445 = null;
  }
}
