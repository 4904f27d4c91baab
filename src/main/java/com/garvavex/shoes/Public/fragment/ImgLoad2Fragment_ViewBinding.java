/*
 * Connects ImgLoad2Fragment to its layout. The constructor finds the required image view, stores
 * it in mImg and routes its clicks to onViewClicked through a listener that drops rapid repeat
 * taps; unbind undoes both.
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

public class ImgLoad2Fragment_ViewBinding implements Unbinder {
  private ImgLoad2Fragment target;

  private View view2131296447;

  @UiThread
  public ImgLoad2Fragment_ViewBinding(final ImgLoad2Fragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.img_load_img, "field 'mImg' and method 'onViewClicked'");
    target.mImg = Utils.castView(view, R.id.img_load_img, "field 'mImg'", ImageView.class);
    // Kept so unbind can detach the listener once the fragment's field is nulled.
    view2131296447 = view;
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
    ImgLoad2Fragment target = this.target;
    // A second unbind throws, which is why the fragment nulls its Unbinder after calling it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;

    view2131296447.setOnClickListener(null);
    view2131296447 = null;
  }
}
