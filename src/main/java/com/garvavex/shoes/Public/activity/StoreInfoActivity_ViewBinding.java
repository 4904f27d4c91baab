/*
 * Wires StoreInfoActivity to its layout by filling the title, head image and address fields. It
 * also attaches click listeners to the back, mobile and message views, and all three forward to
 * the activity's single onClick. The three clickable views are kept in fields so unbind can detach
 * their listeners; unbind also clears the view fields and the target.
 */
package com.garvavex.shoes.Public.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garvavex.shoes.R;

public class StoreInfoActivity_ViewBinding implements Unbinder {
  private StoreInfoActivity target;

  private View view2131297439;

  private View view2131297441;

  private View view2131297442;

  @UiThread
  public StoreInfoActivity_ViewBinding(StoreInfoActivity target) {
    // Uses the window's decor view as the root to search, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreInfoActivity_ViewBinding(final StoreInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.store_info_title, "field 'mTitle'", TextView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.store_info_head_img, "field 'mHeadImg'", RoundedImageView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.store_info_address, "field 'mAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.store_info_back, "method 'onClick'");
    view2131297439 = view;
    // The debouncing listener drops further taps until a reset posted to the main thread has run,
    // so a quick double tap does not finish or dial twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_info_mobile_layout, "method 'onClick'");
    view2131297441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_info_msg_layout, "method 'onClick'");
    view2131297442 = view;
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
    StoreInfoActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mHeadImg = null;
    target.mAddress = null;

    view2131297439.setOnClickListener(null);
    view2131297439 = null;
    view2131297441.setOnClickListener(null);
    view2131297441 = null;
    view2131297442.setOnClickListener(null);
    view2131297442 = null;
  }
}
