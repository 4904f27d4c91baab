/*
 * Connects ShopDetailActivity's view fields to views found by id under a source view and routes
 * clicks from five views to target.onClick. unbind undoes this by clearing the fields, detaching
 * the listeners and dropping the target reference.
 */
package com.garvavex.shoes.Shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sflin.pdrefreshlayout.PDRefreshLayout;
import com.garvavex.shoes.R;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind call then throws.
   */
  private ShopDetailActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener later.
   */
  private View view7f0800ef;

  private View view7f0800f1;

  private View view7f0800f3;

  private View view7f0800f4;

  private View view7f0800f5;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set. ShopDetailActivity calls bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.shop_detail_name, "field 'mName'", TextView.class);
    // The required lookup fails with the given description when the id is absent from the layout.
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.shop_detail_collect_or_delete, "field 'mCollectOrDelete' and method 'onClick'");
    target.mCollectOrDelete = Utils.castView(view, R.id.shop_detail_collect_or_delete, "field 'mCollectOrDelete'", ImageView.class);
    view7f0800f3 = view;
    // The debouncing listener suppresses rapid repeated clicks before it forwards a click to the
    // activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCollectOrDeleteText = Utils.findRequiredViewAsType(source, R.id.shop_detail_collect_or_delete_text, "field 'mCollectOrDeleteText'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.shop_detail_list, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.shop_detail_is_select, "field 'mIsSelect' and method 'onClick'");
    target.mIsSelect = Utils.castView(view, R.id.shop_detail_is_select, "field 'mIsSelect'", ImageView.class);
    view7f0800f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDeleteLayout = Utils.findRequiredViewAsType(source, R.id.shop_detail_delete_layout, "field 'mDeleteLayout'", LinearLayout.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.public_loading_text, "field 'mLoadingText'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.public_loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.shop_detail_refresh, "field 'mRefresh'", PDRefreshLayout.class);
    // The back, delete_30 and delete views are looked up only to attach click listeners, and no
    // field holds them.
    view = Utils.findRequiredView(source, R.id.shop_detail_back, "method 'onClick'");
    view7f0800ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_detail_delete_30, "method 'onClick'");
    view7f0800f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_detail_delete, "method 'onClick'");
    view7f0800f5 = view;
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
    ShopDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind fail instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mCollectOrDelete = null;
    target.mCollectOrDeleteText = null;
    target.mList = null;
    target.mIsSelect = null;
    target.mDeleteLayout = null;
    target.mLoadingText = null;
    target.mLoadingLayout = null;
    target.mRefresh = null;

    // Removing each listener stops the views from keeping the activity reachable through the
    // forwarding callbacks.
    view7f0800f3.setOnClickListener(null);
    view7f0800f3 = null;
    view7f0800f1.setOnClickListener(null);
    view7f0800f1 = null;
    view7f0800ef.setOnClickListener(null);
    view7f0800ef = null;
    view7f0800f4.setOnClickListener(null);
    view7f0800f4 = null;
    view7f0800f5.setOnClickListener(null);
    view7f0800f5 = null;
  }
}
