/*
 * Connects LogisticsInfoActivity's annotated view fields and back-button handler to views under a
 * given root. The constructor looks up each view by id, assigns it to the activity's field, and
 * routes back-view clicks to the activity's onClick through a debouncing listener. unbind reverses
 * this once by clearing the fields and the listener, and it refuses a second call.
 */
package com.garvavex.shoes.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class LogisticsInfoActivity_ViewBinding implements Unbinder {
  private LogisticsInfoActivity target;

  private View backView;

  @UiThread
  public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    // Layout ids and field types must therefore stay in step.
    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.logistics_info_goods_img, "field 'mGoodsImg'", ImageView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.logistics_info_state, "field 'mState'", TextView.class);
    target.mDeliver = Utils.findRequiredViewAsType(source, R.id.logistics_info_deliver, "field 'mDeliver'", TextView.class);
    target.mDeliverNumber = Utils.findRequiredViewAsType(source, R.id.logistics_info_deliver_number, "field 'mDeliverNumber'", TextView.class);
    target.mDeliverMobile = Utils.findRequiredViewAsType(source, R.id.logistics_info_deliver_mobile, "field 'mDeliverMobile'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.logistics_info_list, "field 'mList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.logistics_info_back, "method 'onClick'");
    backView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // reaches onClick only once.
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
    LogisticsInfoActivity target = this.target;
    // A null target means unbind already ran. Clearing target on the next line makes any later
    // call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsImg = null;
    target.mState = null;
    target.mDeliver = null;
    target.mDeliverNumber = null;
    target.mDeliverMobile = null;
    target.mList = null;

    // Removing the listener drops the reference from the view back to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
