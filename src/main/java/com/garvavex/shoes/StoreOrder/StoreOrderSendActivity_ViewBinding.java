/*
 * Wires StoreOrderSendActivity to its layout. Six recipient and shipment views are stored in the
 * activity's fields. The back, courier company, scan and confirm views each get a debounced
 * listener that calls the activity's onClick(View). unbind() nulls those fields, detaches the four
 * listeners, and throws if called a second time.
 */
package com.garvavex.shoes.StoreOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class StoreOrderSendActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(). A null value marks the binding as already cleared.
   */
  private StoreOrderSendActivity target;

  /**
   * Kept only so unbind() can detach the listeners; the activity has no fields for these views.
   */
  private View mBackView;
  private View mCompanyLayoutView;
  private View mScanView;
  private View mConfirmView;

  @UiThread public StoreOrderSendActivity_ViewBinding(StoreOrderSendActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public StoreOrderSendActivity_ViewBinding(final StoreOrderSendActivity target,
      View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.store_order_send_name, "field 'mName'", TextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.store_order_send_mobile, "field 'mMobile'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.store_order_send_address, "field 'mAddress'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.store_order_send_remark, "field 'mRemark'", TextView.class);
    target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.store_order_send_company_name, "field 'mCompanyName'", TextView.class);
    // The waybill view is requested as an EditText, so a layout using another view class for this
    // id fails here with an exception naming mWaybillNumber.
    target.mWaybillNumber = Utils.findRequiredViewAsType(source, R.id.store_order_send_waybill_number, "field 'mWaybillNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.store_order_send_back, "method 'onClick'");
    mBackView = view;
    // Debouncing ignores a click delivered before the previous one has been dispatched. The
    // listener then forwards the view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_order_send_company_layout, "method 'onClick'");
    mCompanyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_order_send_scan, "method 'onClick'");
    mScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_order_send_confirm, "method 'onClick'");
    mConfirmView = view;
    // This listener is what starts the activity's validation and shipment request in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    StoreOrderSendActivity target = this.target;
    // A second unbind() throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mMobile = null;
    target.mAddress = null;
    target.mRemark = null;
    target.mCompanyName = null;
    target.mWaybillNumber = null;

    // Each listener is removed so the views stop referencing the activity after unbind().
    mBackView.setOnClickListener(null);
    mBackView = null;
    mCompanyLayoutView.setOnClickListener(null);
    mCompanyLayoutView = null;
    mScanView.setOnClickListener(null);
    mScanView = null;
    mConfirmView.setOnClickListener(null);
    mConfirmView = null;
  }
}
