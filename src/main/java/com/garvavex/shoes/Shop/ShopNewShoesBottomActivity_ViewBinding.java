/*
 * Connects ShopNewShoesBottomActivity to its layout. It finds each annotated view by id and stores
 * it in the activity's field. It also routes clicks on the three chips and on the back and publish
 * buttons into the activity's single onClick. The view references are kept so that unbind can
 * remove the listeners and clear the fields.
 */
package com.garvavex.shoes.Shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class ShopNewShoesBottomActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ShopNewShoesBottomActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View manShoesCodeView;

  private View womanShoesCodeView;

  private View childShoesCodeView;

  private View backView;

  private View introduceView;

  @UiThread
  public ShopNewShoesBottomActivity_ViewBinding(ShopNewShoesBottomActivity target) {
    // When no root view is given, the window's decor view is searched, so the whole activity
    // layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopNewShoesBottomActivity_ViewBinding(final ShopNewShoesBottomActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is missing or the view has a different type.
    // The quoted text names the field in that error.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.shop_new_shoes_bottom_content, "field 'mContent'", EditText.class);
    target.mImgList = Utils.findRequiredViewAsType(source, R.id.shop_new_shoes_bottom_img_list, "field 'mImgList'", RecyclerView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.shop_new_shoes_bottom_price, "field 'mPrice'", EditText.class);
    target.mModel = Utils.findRequiredViewAsType(source, R.id.shop_new_shoes_bottom_model, "field 'mModel'", EditText.class);
    // Each chip is both a stored field and a click source, so it is cast to TextView and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.shop_new_shoes_bottom_man_shoes_code, "field 'mManShoesCode' and method 'onClick'");
    target.mManShoesCode = Utils.castView(view, R.id.shop_new_shoes_bottom_man_shoes_code, "field 'mManShoesCode'", TextView.class);
    manShoesCodeView = view;
    // The debouncing listener drops clicks that come too close together before forwarding to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_new_shoes_bottom_woman_shoes_code, "field 'mWomanShoesCode' and method 'onClick'");
    target.mWomanShoesCode = Utils.castView(view, R.id.shop_new_shoes_bottom_woman_shoes_code, "field 'mWomanShoesCode'", TextView.class);
    womanShoesCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_new_shoes_bottom_child_shoes_code, "field 'mChildShoesCode' and method 'onClick'");
    target.mChildShoesCode = Utils.castView(view, R.id.shop_new_shoes_bottom_child_shoes_code, "field 'mChildShoesCode'", TextView.class);
    childShoesCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Back and publish have click handlers only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.shop_new_shoes_bottom_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_new_shoes_bottom_introduce, "method 'onClick'");
    introduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopNewShoesBottomActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mContent = null;
    target.mImgList = null;
    target.mPrice = null;
    target.mModel = null;
    target.mManShoesCode = null;
    target.mWomanShoesCode = null;
    target.mChildShoesCode = null;

    // Listeners are detached before the stored references are dropped, since they capture target.
    manShoesCodeView.setOnClickListener(null);
    manShoesCodeView = null;
    womanShoesCodeView.setOnClickListener(null);
    womanShoesCodeView = null;
    childShoesCodeView.setOnClickListener(null);
    childShoesCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    introduceView.setOnClickListener(null);
    introduceView = null;
  }
}
