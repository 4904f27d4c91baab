/*
 * Binds StoreOrderScanActivity's scanning view field and routes debounced clicks on the back view
 * to the activity's onClick. unbind() clears both and may be called only once.
 */
package com.garvavex.shoes.StoreOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.garvavex.shoes.R;

public class StoreOrderScanActivity_ViewBinding implements Unbinder {
  private StoreOrderScanActivity target;

  private View mBackView;

  @UiThread public StoreOrderScanActivity_ViewBinding(StoreOrderScanActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public StoreOrderScanActivity_ViewBinding(final StoreOrderScanActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a QRCodeView.
    target.mZarView = Utils.findRequiredViewAsType(source, R.id.store_order_scan_zar_view, "field 'mZarView'", QRCodeView.class);
    view = Utils.findRequiredView(source, R.id.store_order_scan_back, "method 'onClick'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    StoreOrderScanActivity target = this.target;
    // A second unbind() throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZarView = null;

    // Removing the listener drops its reference to the activity.
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
