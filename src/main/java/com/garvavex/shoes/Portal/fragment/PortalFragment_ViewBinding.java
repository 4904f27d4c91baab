/*
 * Binds PortalFragment's image button, view pager and tab strip from the inflated layout, and
 * routes debounced clicks on the button to onViewClicked(). unbind() clears the three fields and
 * the listener, and throws if called twice.
 */
package com.garvavex.shoes.Portal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvavex.shoes.R;

public class PortalFragment_ViewBinding implements Unbinder {
  private PortalFragment target;

  /**
   * Kept only so unbind() can remove the button's click listener.
   */
  private View shopNewGoodsView;

  @UiThread
  public PortalFragment_ViewBinding(final PortalFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.shop_new_goods, "field 'mNewGoods' and method 'onViewClicked'");
    target.mNewGoods = Utils.castView(view, R.id.shop_new_goods, "field 'mNewGoods'", ImageView.class);
    shopNewGoodsView = view;
    // The clicked view is ignored; the no-argument onViewClicked() is called instead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.shop_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.shop_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after target is nulled to mark the binding as
    // released.
    PortalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewGoods = null;
    target.mViewPager = null;
    target.mTabLayout = null;

    shopNewGoodsView.setOnClickListener(null);
    shopNewGoodsView = null;
  }
}
