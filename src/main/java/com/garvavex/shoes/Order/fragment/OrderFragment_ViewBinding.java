/*
 * Looks up OrderFragment's four @BindView fields by id in the inflated view and assigns them;
 * unbind sets them back to null. ButterKnife.bind in OrderFragment.onCreateView creates this
 * object, so the fields hold views only between that call and unbind.
 */
package com.garvavex.shoes.Order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sflin.pdrefreshlayout.PDRefreshLayout;
import com.garvavex.shoes.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type,
    // naming the field, so a mismatch with the layout shows up when the view is bound.
    target.mList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'mList'", RecyclerView.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.public_loading_text, "field 'mLoadingText'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.public_loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.order_refresh, "field 'mRefresh'", PDRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mLoadingText = null;
    target.mLoadingLayout = null;
    target.mRefresh = null;
  }
}
