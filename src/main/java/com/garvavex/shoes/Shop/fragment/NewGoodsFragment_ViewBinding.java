/*
 * Connects NewGoodsFragment's four @BindView fields to views in the inflated layout.
 * ButterKnife.bind(this, view) in onCreateView builds this binder, its constructor looks up each
 * view by id, and unbind clears the fields again.
 */
package com.garvavex.shoes.Shop.fragment;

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

public class NewGoodsFragment_ViewBinding implements Unbinder {
  private NewGoodsFragment target;

  @UiThread
  public NewGoodsFragment_ViewBinding(NewGoodsFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so fragment_new_goods must contain all four ids.
    target.mList = Utils.findRequiredViewAsType(source, R.id.new_goods_list, "field 'mList'", RecyclerView.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.public_loading_text, "field 'mLoadingText'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.public_loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.new_goods_refresh, "field 'mRefresh'", PDRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGoodsFragment target = this.target;
    // Calling unbind twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mLoadingText = null;
    target.mLoadingLayout = null;
    target.mRefresh = null;
  }
}
