/*
 * Binds a ShopCarActivity to its layout by storing six views in the activity's fields and making
 * four views forward clicks to its single onClick(View) method. Three of the clickable views are
 * also fields, so each is looked up once and then cast, while the back view is only wired. The
 * four clickable views are kept here so that unbind can detach their listeners. unbind works only
 * once and leaves the activity's fields null.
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

import com.garvavex.shoes.R;

public class ShopCarActivity_ViewBinding implements Unbinder {
  private ShopCarActivity target;

  private View view2131297289;

  private View view2131297286;

  private View view2131297288;

  private View view2131297287;

  @UiThread
  public ShopCarActivity_ViewBinding(ShopCarActivity target) {
    // Searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCarActivity_ViewBinding(final ShopCarActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView throws an IllegalStateException
    // naming the field if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.shop_car_edit_or_finish, "field 'mEditOrFinish' and method 'onClick'");
    target.mEditOrFinish = Utils.castView(view, R.id.shop_car_edit_or_finish, "field 'mEditOrFinish'", TextView.class);
    view2131297289 = view;
    // The debouncing listener ignores clicks until the main thread re-enables it after the
    // previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.shop_car_list, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.shop_car_all_select, "field 'mAllSelect' and method 'onClick'");
    target.mAllSelect = Utils.castView(view, R.id.shop_car_all_select, "field 'mAllSelect'", ImageView.class);
    view2131297286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.shop_car_money, "field 'mMoney'", TextView.class);
    target.mMoneyLayout = Utils.findRequiredViewAsType(source, R.id.shop_car_money_layout, "field 'mMoneyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shop_car_delete_or_calculate, "field 'mDeleteOrCalculate' and method 'onClick'");
    target.mDeleteOrCalculate = Utils.castView(view, R.id.shop_car_delete_or_calculate, "field 'mDeleteOrCalculate'", TextView.class);
    view2131297288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view has no activity field, so it is found only to attach the listener.
    view = Utils.findRequiredView(source, R.id.shop_car_back, "method 'onClick'");
    view2131297287 = view;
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
    ShopCarActivity target = this.target;
    // A second unbind call fails here rather than clearing a target twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditOrFinish = null;
    target.mList = null;
    target.mAllSelect = null;
    target.mMoney = null;
    target.mMoneyLayout = null;
    target.mDeleteOrCalculate = null;

    // Listeners are removed because each one holds the activity as its target.
    view2131297289.setOnClickListener(null);
    view2131297289 = null;
    view2131297286.setOnClickListener(null);
    view2131297286 = null;
    view2131297288.setOnClickListener(null);
    view2131297288 = null;
    view2131297287.setOnClickListener(null);
    view2131297287 = null;
  }
}
