/*
 * Connects an OrderConfirmActivity to its layout by looking up twenty views by id and storing them
 * in the activity's fields. It then wires five clickable views so that each click goes to the
 * activity's single onClick(View) method, which must tell them apart by view id. The clickable
 * views are also kept here so that unbind can detach their listeners. Binding has to run on the UI
 * thread after the content view is set. unbind may run only once, and after it the activity's view
 * fields are null.
 */
package com.garvavex.shoes.Shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value here is what marks the binding as already cleared.
   */
  private OrderConfirmActivity target;

  /**
   * Each of these five fields keeps the clickable view assigned to it in the constructor, so that
   * unbind can remove the listener set there.
   */
  private View view2131296608;

  private View view2131296606;

  private View view2131296618;

  private View view2131296603;

  private View view2131296609;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set or every
    // required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field if the id is absent or
    // the view is not of the given class. A layout edit that drops or retypes one of these ids
    // therefore fails here, at bind time.
    target.mAddressHaveLayout = Utils.findRequiredViewAsType(source, R.id.order_confirm_address_have_layout, "field 'mAddressHaveLayout'", LinearLayout.class);
    target.mAddressWithoutText = Utils.findRequiredViewAsType(source, R.id.order_confirm_address_without_text, "field 'mAddressWithoutText'", TextView.class);
    target.mReceiveName = Utils.findRequiredViewAsType(source, R.id.order_confirm_receive_name, "field 'mReceiveName'", TextView.class);
    target.mReceiveMobile = Utils.findRequiredViewAsType(source, R.id.order_confirm_receive_mobile, "field 'mReceiveMobile'", TextView.class);
    target.mReceiveAddress = Utils.findRequiredViewAsType(source, R.id.order_confirm_receive_address, "field 'mReceiveAddress'", TextView.class);
    target.mShopImg = Utils.findRequiredViewAsType(source, R.id.order_confirm_shop_img, "field 'mShopImg'", ImageView.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.order_confirm_shop_name, "field 'mShopName'", TextView.class);
    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.order_confirm_goods_img, "field 'mGoodsImg'", ImageView.class);
    target.mGoodsContent = Utils.findRequiredViewAsType(source, R.id.order_confirm_goods_content, "field 'mGoodsContent'", TextView.class);
    target.mGoodsModel = Utils.findRequiredViewAsType(source, R.id.order_confirm_goods_model, "field 'mGoodsModel'", TextView.class);
    target.mGoodsMoney = Utils.findRequiredViewAsType(source, R.id.order_confirm_goods_money, "field 'mGoodsMoney'", TextView.class);
    target.mGoodsNumber = Utils.findRequiredViewAsType(source, R.id.order_confirm_goods_number, "field 'mGoodsNumber'", TextView.class);
    target.mGoodsLayout = Utils.findRequiredViewAsType(source, R.id.order_confirm_goods_layout, "field 'mGoodsLayout'", LinearLayout.class);
    target.mStoreList = Utils.findRequiredViewAsType(source, R.id.order_confirm_store_list, "field 'mStoreList'", RecyclerView.class);
    target.mNumberEdit = Utils.findRequiredViewAsType(source, R.id.order_confirm_number_edit, "field 'mNumberEdit'", EditText.class);
    target.mNumberLayout = Utils.findRequiredViewAsType(source, R.id.order_confirm_number_layout, "field 'mNumberLayout'", LinearLayout.class);
    target.mDispatchMoney = Utils.findRequiredViewAsType(source, R.id.order_confirm_dispatch_money, "field 'mDispatchMoney'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.order_confirm_message, "field 'mMessage'", EditText.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.order_confirm_scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.order_confirm_money, "field 'mMoney'", TextView.class);
    // These five click targets are not stored in activity fields. All of them forward to the same
    // onClick, so the activity separates them with View.getId.
    view = Utils.findRequiredView(source, R.id.order_confirm_back, "method 'onClick'");
    view2131296608 = view;
    // DebouncingOnClickListener ignores any further click that arrives before the main thread has
    // re-enabled it after the previous one. A quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_confirm_address_layout, "method 'onClick'");
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_confirm_minus, "method 'onClick'");
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_confirm_add, "method 'onClick'");
    view2131296603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_confirm_commit_order, "method 'onClick'");
    view2131296609 = view;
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
    OrderConfirmActivity target = this.target;
    // A second unbind call fails here instead of touching an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released. Any later use of them in the activity then
    // fails with a NullPointerException.
    target.mAddressHaveLayout = null;
    target.mAddressWithoutText = null;
    target.mReceiveName = null;
    target.mReceiveMobile = null;
    target.mReceiveAddress = null;
    target.mShopImg = null;
    target.mShopName = null;
    target.mGoodsImg = null;
    target.mGoodsContent = null;
    target.mGoodsModel = null;
    target.mGoodsMoney = null;
    target.mGoodsNumber = null;
    target.mGoodsLayout = null;
    target.mStoreList = null;
    target.mNumberEdit = null;
    target.mNumberLayout = null;
    target.mDispatchMoney = null;
    target.mMessage = null;
    target.mScrollView = null;
    target.mMoney = null;

    // Listeners are detached before the references are dropped, because each anonymous listener
    // holds the activity as its target.
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
  }
}
