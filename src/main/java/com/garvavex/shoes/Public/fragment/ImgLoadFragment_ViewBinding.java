/*
 * Connects ImgLoadFragment to its layout. The image view is bound to mImg, and both it and the
 * save button send clicks to onViewClicked through listeners that ignore rapid repeat taps; unbind
 * clears the field and both listeners.
 */
package com.garvavex.shoes.Public.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class ImgLoadFragment_ViewBinding implements Unbinder {
  private ImgLoadFragment target;

  private View view2131296447;

  private View view2131296449;

  @UiThread
  public ImgLoadFragment_ViewBinding(final ImgLoadFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_load_img, "field 'mImg' and method 'onViewClicked'");
    target.mImg = Utils.castView(view, R.id.img_load_img, "field 'mImg'", ImageView.class);
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button is looked up only to attach its click listener, so no field on the fragment
    // holds it.
    view = Utils.findRequiredView(source, R.id.img_load_save, "method 'onViewClicked'");
    // Both views are kept so unbind can detach their listeners after the target is released.
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgLoadFragment target = this.target;
    // Calling unbind twice throws; the fragment nulls mUnbinder after the first call to avoid
    // that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;

    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
  }
}
