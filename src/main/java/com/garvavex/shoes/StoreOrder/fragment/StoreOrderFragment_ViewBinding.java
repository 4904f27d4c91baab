/*
 * Generated ButterKnife binder that finds the fragment's four views by id and assigns them to its
 * fields, then clears those fields again on unbind.
 */
package com.garvavex.shoes.StoreOrder.fragment;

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

public class StoreOrderFragment_ViewBinding implements Unbinder {
  private StoreOrderFragment target;

  @UiThread
  public StoreOrderFragment_ViewBinding(StoreOrderFragment target, View source) {
    this.target = target;

    // Each required lookup fails with the given field name if its id is missing from the inflated
    // layout or has a different view type.
    target.mList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'mList'", RecyclerView.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.public_loading_text, "field 'mLoadingText'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.public_loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.order_refresh, "field 'mRefresh'", PDRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreOrderFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once they are unbound.
    target.mList = null;
    target.mLoadingText = null;
    target.mLoadingLayout = null;
    target.mRefresh = null;
  }
}
