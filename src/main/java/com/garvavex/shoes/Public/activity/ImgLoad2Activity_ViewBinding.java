/*
 * Connects ImgLoad2Activity's pager and counter fields to the views with ids img_load_img and
 * img_load_index. It looks them up under the window's decor view or a given root view, and unbind
 * clears both fields.
 */
package com.garvavex.shoes.Public.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class ImgLoad2Activity_ViewBinding implements Unbinder {
  private ImgLoad2Activity target;

  @UiThread
  public ImgLoad2Activity_ViewBinding(ImgLoad2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgLoad2Activity_ViewBinding(ImgLoad2Activity target, View source) {
    this.target = target;

    // If the view is missing from the layout or has another type, the lookup throws with a message
    // that names the field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.img_load_img, "field 'mViewPager'", ViewPager.class);
    target.mIndex = Utils.findRequiredViewAsType(source, R.id.img_load_index, "field 'mIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgLoad2Activity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndex = null;
  }
}
