/*
 * Connects StoreOrderDetailActivity to its layout. The constructor looks up fifteen views by
 * resource id and stores them in the activity's fields. It then attaches click listeners to six
 * views, and all of them forward to the activity's single onClick(View) handler. unbind() reverses
 * this by nulling the fields and detaching every listener, and it may run only once. Every lookup
 * is required, so the binding must be built after the activity's content view exists.
 */
package com.garvavex.shoes.StoreOrder;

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

public class StoreOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets this to null, which is how a second
   * unbind() call is detected.
   */
  private StoreOrderDetailActivity target;

  /**
   * These clickable views are kept only so unbind() can remove their listeners. The activity holds
   * no field for five of them; mChangePrice is the exception.
   */
  private View mChangePriceView;
  private View mBackView;
  private View mCallLayoutView;
  private View mCancelOrderView;
  private View mSendView;
  private View mMessageLayoutView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's whole window
   * can be found.
   */
  @UiThread public StoreOrderDetailActivity_ViewBinding(StoreOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id below, and target receives both the views and the
   * clicks.
   */
  @UiThread public StoreOrderDetailActivity_ViewBinding(final StoreOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view is not of the requested
    // class. The quoted text names the field in that error message.
    target.mReceiveName = Utils.findRequiredViewAsType(source, R.id.store_order_detail_receive_name, "field 'mReceiveName'", TextView.class);
    target.mReceiveMobile = Utils.findRequiredViewAsType(source, R.id.store_order_detail_receive_mobile, "field 'mReceiveMobile'", TextView.class);
    target.mReceiveAddress = Utils.findRequiredViewAsType(source, R.id.store_order_detail_receive_address, "field 'mReceiveAddress'", TextView.class);
    target.mShopImg = Utils.findRequiredViewAsType(source, R.id.store_order_detail_shop_img, "field 'mShopImg'", ImageView.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.store_order_detail_shop_name, "field 'mShopName'", TextView.class);
    target.mGoodsList = Utils.findRequiredViewAsType(source, R.id.store_order_detail_goods_list, "field 'mGoodsList'", RecyclerView.class);
    target.mDispatchMoney = Utils.findRequiredViewAsType(source, R.id.store_order_detail_dispatch_money, "field 'mDispatchMoney'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.store_order_detail_message, "field 'mMessage'", TextView.class);
    target.mOrderMoney = Utils.findRequiredViewAsType(source, R.id.store_order_detail_order_money, "field 'mOrderMoney'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.store_order_detail_create_time, "field 'mCreateTime'", TextView.class);
    target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.store_order_detail_order_number, "field 'mOrderNumber'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.store_order_detail_scroll_view, "field 'mScrollView'", NestedScrollView.class);
    // The change-price view is both a field and a click target. It is found once untyped, cast
    // separately for the field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.store_order_detail_change_price, "field 'mChangePrice' and method 'onClick'");
    target.mChangePrice = Utils.castView(view, R.id.store_order_detail_change_price, "field 'mChangePrice'", TextView.class);
    mChangePriceView = view;
    // Debouncing ignores clicks that arrive before the previous one has been dispatched, so a
    // rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners pass the clicked view through, so the activity's onClick must tell
        // them apart by view id.
        target.onClick(p0);
      }
    });
    target.mForPayLayout = Utils.findRequiredViewAsType(source, R.id.store_order_detail_for_pay_layout, "field 'mForPayLayout'", LinearLayout.class);
    target.mForSendLayout = Utils.findRequiredViewAsType(source, R.id.store_order_detail_for_send_layout, "field 'mForSendLayout'", LinearLayout.class);
    // The remaining clickable views have no activity field. Only the listener and the reference
    // kept for unbind() remain.
    view = Utils.findRequiredView(source, R.id.store_order_detail_back, "method 'onClick'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_order_detail_call_layout, "method 'onClick'");
    mCallLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_order_detail_cancel_order, "method 'onClick'");
    mCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_order_detail_send, "method 'onClick'");
    mSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_order_detail_message_layout, "method 'onClick'");
    mMessageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    StoreOrderDetailActivity target = this.target;
    // A second unbind() call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call sees null and throws at the check above.
    this.target = null;

    // Nulls the activity's view fields so it no longer references this layout. Code that uses them
    // after unbind() will see null.
    target.mReceiveName = null;
    target.mReceiveMobile = null;
    target.mReceiveAddress = null;
    target.mShopImg = null;
    target.mShopName = null;
    target.mGoodsList = null;
    target.mDispatchMoney = null;
    target.mMessage = null;
    target.mOrderMoney = null;
    target.mCreateTime = null;
    target.mOrderNumber = null;
    target.mScrollView = null;
    target.mChangePrice = null;
    target.mForPayLayout = null;
    target.mForSendLayout = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view reference itself is cleared.
    mChangePriceView.setOnClickListener(null);
    mChangePriceView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mCallLayoutView.setOnClickListener(null);
    mCallLayoutView = null;
    mCancelOrderView.setOnClickListener(null);
    mCancelOrderView = null;
    mSendView.setOnClickListener(null);
    mSendView = null;
    mMessageLayoutView.setOnClickListener(null);
    mMessageLayoutView = null;
  }
}
