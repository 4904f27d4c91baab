/*
 * Connects ShoesCircleADDetailActivity to its layout. The constructor finds each required view
 * under a root view, writes five display views into the activity's fields, and gives six views a
 * click listener that forwards to the activity's onClick. Each clicked view is also kept in a
 * field of this class so unbind can detach its listener. unbind then clears the activity's fields
 * and these references, and it can succeed only once.
 */
package com.garvavex.shoes.ShoeCircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class ShoesCircleADDetailActivity_ViewBinding implements Unbinder {
  private ShoesCircleADDetailActivity target;

  /**
   * Each of these six fields holds one view with a forwarding click listener, kept only so unbind
   * can remove that listener.
   */
  private View view2131297225;

  private View view2131297229;

  private View view2131297230;

  private View view2131297232;

  private View view2131297227;

  private View view2131297231;

  @UiThread
  public ShoesCircleADDetailActivity_ViewBinding(ShoesCircleADDetailActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoesCircleADDetailActivity_ViewBinding(final ShoesCircleADDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing or the view has
    // the wrong type.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.shoes_circle_ad_detail_img, "field 'mImg'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.shoes_circle_ad_detail_content, "field 'mContent'", TextView.class);
    // The head image and the name both fill a field and take a click, so each view is found once
    // and then cast to serve both uses.
    view = Utils.findRequiredView(source, R.id.shoes_circle_ad_detail_head_img, "field 'mHeadImg' and method 'onClick'");
    target.mHeadImg = Utils.castView(view, R.id.shoes_circle_ad_detail_head_img, "field 'mHeadImg'", ImageView.class);
    view2131297227 = view;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // being handled, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoes_circle_ad_detail_name, "field 'mName' and method 'onClick'");
    target.mName = Utils.castView(view, R.id.shoes_circle_ad_detail_name, "field 'mName'", TextView.class);
    view2131297232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.shoes_circle_ad_detail_address, "field 'mAddress'", TextView.class);
    // The remaining four views get only a click listener, because the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.shoes_circle_ad_detail_back, "method 'onClick'");
    view2131297225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoes_circle_ad_detail_introduce_ad, "method 'onClick'");
    view2131297229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoes_circle_ad_detail_mobile_layout, "method 'onClick'");
    view2131297230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoes_circle_ad_detail_msg_layout, "method 'onClick'");
    view2131297231 = view;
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
    ShoesCircleADDetailActivity target = this.target;
    // Because target is cleared first, a second call to unbind fails here instead of acting on
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mContent = null;
    target.mHeadImg = null;
    target.mName = null;
    target.mAddress = null;

    // Each listener is removed before its reference is dropped, so the view can no longer call
    // back into the activity.
    view2131297227.setOnClickListener(null);
    view2131297227 = null;
    view2131297232.setOnClickListener(null);
    view2131297232 = null;
    view2131297225.setOnClickListener(null);
    view2131297225 = null;
    view2131297229.setOnClickListener(null);
    view2131297229 = null;
    view2131297230.setOnClickListener(null);
    view2131297230 = null;
    view2131297231.setOnClickListener(null);
    view2131297231 = null;
  }
}
