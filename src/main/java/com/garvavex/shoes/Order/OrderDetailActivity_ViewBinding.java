/*
 * Connects OrderDetailActivity to its layout: the constructor finds each view by id, stores it in
 * the activity's matching field, and routes nine clickable views to the activity's single onClick
 * method. Each clickable view is also kept in a field here so unbind can detach its listener.
 * unbind clears the activity's view fields and these listeners, and may be called once per
 * binding.
 */
package com.garvavex.shoes.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private OrderDetailActivity target;

  /**
   * These fields keep each clickable view, in order, solely so unbind can remove its click
   * listener.
   */
  private View view2131296654;

  private View view2131296630;

  private View view2131296642;

  private View view2131296644;

  private View view2131296631;

  private View view2131296632;

  private View view2131296653;

  private View view2131296641;

  private View view2131296633;

  /**
   * Uses the window's decor view as the root, so every view in the activity's content can be
   * found.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mReceiveName = Utils.findRequiredViewAsType(source, R.id.order_detail_receive_name, "field 'mReceiveName'", TextView.class);
    target.mReceiveMobile = Utils.findRequiredViewAsType(source, R.id.order_detail_receive_mobile, "field 'mReceiveMobile'", TextView.class);
    target.mReceiveAddress = Utils.findRequiredViewAsType(source, R.id.order_detail_receive_address, "field 'mReceiveAddress'", TextView.class);
    target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_address_layout, "field 'mAddressLayout'", LinearLayout.class);
    target.mShopImg = Utils.findRequiredViewAsType(source, R.id.order_detail_shop_img, "field 'mShopImg'", ImageView.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.order_detail_shop_name, "field 'mShopName'", TextView.class);
    target.mGoodsList = Utils.findRequiredViewAsType(source, R.id.order_detail_goods_list, "field 'mGoodsList'", RecyclerView.class);
    target.mDispatchMoney = Utils.findRequiredViewAsType(source, R.id.order_detail_dispatch_money, "field 'mDispatchMoney'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.order_detail_message, "field 'mMessage'", TextView.class);
    target.mOrderMoney = Utils.findRequiredViewAsType(source, R.id.order_detail_order_money, "field 'mOrderMoney'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.order_detail_create_time, "field 'mCreateTime'", TextView.class);
    target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.order_detail_order_number, "field 'mOrderNumber'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.order_detail_scroll_view, "field 'mScrollView'", NestedScrollView.class);
    // The pay button is both a field and a click target, so it is found once and then cast, rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.order_detail_to_pay, "field 'mToPay' and method 'onClick'");
    target.mToPay = Utils.castView(view, R.id.order_detail_to_pay, "field 'mToPay'", TextView.class);
    view2131296654 = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // runs the re-enable it posts, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mForPayLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_for_pay_layout, "field 'mForPayLayout'", LinearLayout.class);
    target.mForSendLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_for_send_layout, "field 'mForSendLayout'", LinearLayout.class);
    target.mForReceiveLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_for_receive_layout, "field 'mForReceiveLayout'", LinearLayout.class);
    target.mForFinishLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_for_finish_layout, "field 'mForFinishLayout'", LinearLayout.class);
    // The back button has no field in the activity, only a click route.
    view = Utils.findRequiredView(source, R.id.order_detail_back, "method 'onClick'");
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two logistics ids get separate listeners but land on the same case in onClick.
    view = Utils.findRequiredView(source, R.id.order_detail_logistics_2, "method 'onClick'");
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_message_layout, "method 'onClick'");
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_call_layout, "method 'onClick'");
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel, remind and confirm all route through onClick, which picks the request by the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.order_detail_cancel_order, "method 'onClick'");
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_tip_to_send, "method 'onClick'");
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_logistics, "method 'onClick'");
    view2131296641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_confirm_receive, "method 'onClick'");
    view2131296633 = view;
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
    OrderDetailActivity target = this.target;
    // A second call throws here instead of failing on the already-cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the inflated views.
    target.mReceiveName = null;
    target.mReceiveMobile = null;
    target.mReceiveAddress = null;
    target.mAddressLayout = null;
    target.mShopImg = null;
    target.mShopName = null;
    target.mGoodsList = null;
    target.mDispatchMoney = null;
    target.mMessage = null;
    target.mOrderMoney = null;
    target.mCreateTime = null;
    target.mOrderNumber = null;
    target.mScrollView = null;
    target.mToPay = null;
    target.mForPayLayout = null;
    target.mForSendLayout = null;
    target.mForReceiveLayout = null;
    target.mForFinishLayout = null;

    // Each anonymous listener holds the activity, so removing it stops the views from keeping the
    // activity reachable.
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
  }
}
