/*
 * Binds StoreOrderActivity's tab layout and view pager fields and routes clicks on the back button
 * to its onClick. The button view is kept so unbind can remove its listener.
 */
package com.garvavex.shoes.StoreOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvavex.shoes.R;

public class StoreOrderActivity_ViewBinding implements Unbinder {
  private StoreOrderActivity target;

  /**
   * Holds the back button so unbind can detach the listener that was set here.
   */
  private View view2131296679;

  @UiThread
  public StoreOrderActivity_ViewBinding(StoreOrderActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreOrderActivity_ViewBinding(final StoreOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.order_store_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.order_store_view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.order_store_back, "method 'onClick'");
    view2131296679 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onClick once.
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
    StoreOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // Detaching the listener drops the listener's reference to the activity through the button.
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
  }
}
