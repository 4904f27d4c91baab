/*
 * Wires the fragment's tab layout, content layout, view pager and sort image to views found under
 * the given source view, and forwards clicks on the sort image to the fragment's onClick through a
 * debouncing listener. unbind clears the fields and the listener, and may be called only once per
 * binding.
 */
package com.garvavex.shoes.Portal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class ShoesCircleFragment_ViewBinding implements Unbinder {
  private ShoesCircleFragment target;

  /**
   * Kept so that unbind can still reach the sort view and detach its click listener after the
   * fragment's own field has been cleared.
   */
  private View mSortView;

  @UiThread
  public ShoesCircleFragment_ViewBinding(final ShoesCircleFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.shoes_circle_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.shoes_circle_content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.shoes_circle_view_pager, "field 'mViewPager'", ViewPager.class);
    // Looked up as a plain View first because it serves both the field and the click handler;
    // castView then checks that it really is an ImageView.
    view = Utils.findRequiredView(source, R.id.shoes_circle_sort, "field 'mShoesCircleSort' and method 'onClick'");
    target.mShoesCircleSort = Utils.castView(view, R.id.shoes_circle_sort, "field 'mShoesCircleSort'", ImageView.class);
    mSortView = view;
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
    ShoesCircleFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mContentLayout = null;
    target.mViewPager = null;
    target.mShoesCircleSort = null;

    mSortView.setOnClickListener(null);
    mSortView = null;
  }
}
