/*
 * Binds a form screen's nineteen view fields into the activity and wires eight clickable views to
 * the activity's one onClick. Six views are both a field and a click target, while the back and
 * introduce views are click-only. The constructor fills the fields and listeners in sequence, and
 * unbind nulls every field and detaches every listener. Construction must happen on the UI thread
 * after the layout exists. unbind may be called only once.
 */
package com.garvavex.shoes.Shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class ShopNewGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Assigned first in the constructor and set to null by unbind, which uses null to detect a
   * second call.
   */
  private ShopNewGoodsActivity target;

  /**
   * The eight view fields keep each click target so unbind can remove its listener, including the
   * two that have no activity field.
   */
  private View view2131297382;

  private View view2131297394;

  private View view2131297385;

  private View view2131297396;

  private View view2131297374;

  private View view2131297388;

  private View view2131297373;

  private View view2131297381;

  @UiThread
  public ShopNewGoodsActivity_ViewBinding(ShopNewGoodsActivity target) {
    // Uses the decor view as the lookup root, so setContentView must already have run, or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopNewGoodsActivity_ViewBinding(final ShopNewGoodsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if its id is missing or has the wrong
    // type, naming the field by the quoted text. Fields assigned before a failing lookup stay set.
    target.mImgList = Utils.findRequiredViewAsType(source, R.id.shop_new_goods_img_list, "field 'mImgList'", RecyclerView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.shop_new_goods_content, "field 'mContent'", EditText.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.shop_new_goods_price, "field 'mPrice'", EditText.class);
    target.mModel = Utils.findRequiredViewAsType(source, R.id.shop_new_goods_model, "field 'mModel'", EditText.class);
    // Views that are both a field and a click target are found untyped first, then checked with
    // castView, which throws on a type mismatch. The same object then goes into the activity field
    // and the view field, and unbind clears both.
    view = Utils.findRequiredView(source, R.id.shop_new_goods_is_select, "field 'mIsSelect' and method 'onClick'");
    target.mIsSelect = Utils.castView(view, R.id.shop_new_goods_is_select, "field 'mIsSelect'", ImageView.class);
    view2131297382 = view;
    // Debounced: a click arriving before the listener's posted re-enable runs is ignored. The flag
    // is shared, so it also blocks taps on the other listeners in that window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick with the clicked view, so the activity must branch
        // on that view to know which control fired.
        target.onClick(p0);
      }
    });
    // Field only, with no listener attached, so unbind merely nulls it.
    target.mSingleBusyIsSelect = Utils.findRequiredViewAsType(source, R.id.shop_new_goods_single_busy_is_select, "field 'mSingleBusyIsSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shop_new_goods_single_busy_layout, "field 'mSingleBusyLayout' and method 'onClick'");
    target.mSingleBusyLayout = Utils.castView(view, R.id.shop_new_goods_single_busy_layout, "field 'mSingleBusyLayout'", LinearLayout.class);
    view2131297394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The man, woman and child views each get their own listener, yet all three reach the same
    // onClick, so which one fires is known only from the view passed.
    view = Utils.findRequiredView(source, R.id.shop_new_goods_man_shoes_code, "field 'mManShoesCode' and method 'onClick'");
    target.mManShoesCode = Utils.castView(view, R.id.shop_new_goods_man_shoes_code, "field 'mManShoesCode'", TextView.class);
    view2131297385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_new_goods_woman_shoes_code, "field 'mWomanShoesCode' and method 'onClick'");
    target.mWomanShoesCode = Utils.castView(view, R.id.shop_new_goods_woman_shoes_code, "field 'mWomanShoesCode'", TextView.class);
    view2131297396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_new_goods_child_shoes_code, "field 'mChildShoesCode' and method 'onClick'");
    target.mChildShoesCode = Utils.castView(view, R.id.shop_new_goods_child_shoes_code, "field 'mChildShoesCode'", TextView.class);
    view2131297374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Six more fields are bound with no listeners, so taps on them trigger nothing through this
    // binding.
    target.mCodeList = Utils.findRequiredViewAsType(source, R.id.shop_new_goods_code_list, "field 'mCodeList'", RecyclerView.class);
    target.mLeftPricePercent = Utils.findRequiredViewAsType(source, R.id.shop_new_goods_left_price_percent, "field 'mLeftPricePercent'", EditText.class);
    target.mRightPricePercent = Utils.findRequiredViewAsType(source, R.id.shop_new_goods_right_price_percent, "field 'mRightPricePercent'", EditText.class);
    target.mSingleDoubleBusyLayout = Utils.findRequiredViewAsType(source, R.id.shop_new_goods_single_double_busy_layout, "field 'mSingleDoubleBusyLayout'", LinearLayout.class);
    target.mLeftPrice = Utils.findRequiredViewAsType(source, R.id.shop_new_goods_left_price, "field 'mLeftPrice'", TextView.class);
    target.mRightPrice = Utils.findRequiredViewAsType(source, R.id.shop_new_goods_right_price, "field 'mRightPrice'", TextView.class);
    target.mRecommend = Utils.findRequiredViewAsType(source, R.id.shop_new_goods_recommend, "field 'mRecommend'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.shop_new_goods_open_vip, "field 'mOpenVip' and method 'onClick'");
    target.mOpenVip = Utils.castView(view, R.id.shop_new_goods_open_vip, "field 'mOpenVip'", TextView.class);
    view2131297388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNum = Utils.findRequiredViewAsType(source, R.id.shop_new_goods_num, "field 'mNum'", TextView.class);
    // Back and introduce are click-only and get no activity field, so their only references are
    // the view fields cleared in unbind.
    view = Utils.findRequiredView(source, R.id.shop_new_goods_back, "method 'onClick'");
    view2131297373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_new_goods_introduce, "method 'onClick'");
    view2131297381 = view;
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
    // Copying to a local and nulling the field first makes a second call throw
    // IllegalStateException right away instead of acting on views already cleared.
    ShopNewGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all nineteen fields. Any activity code that reads them after unbind gets a
    // NullPointerException.
    target.mImgList = null;
    target.mContent = null;
    target.mPrice = null;
    target.mModel = null;
    target.mIsSelect = null;
    target.mSingleBusyIsSelect = null;
    target.mSingleBusyLayout = null;
    target.mManShoesCode = null;
    target.mWomanShoesCode = null;
    target.mChildShoesCode = null;
    target.mCodeList = null;
    target.mLeftPricePercent = null;
    target.mRightPricePercent = null;
    target.mSingleDoubleBusyLayout = null;
    target.mLeftPrice = null;
    target.mRightPrice = null;
    target.mRecommend = null;
    target.mOpenVip = null;
    target.mNum = null;

    // Each stored view has its listener removed before the reference is dropped. The eight pairs
    // are independent, so their order does not matter.
    view2131297382.setOnClickListener(null);
    view2131297382 = null;
    view2131297394.setOnClickListener(null);
    view2131297394 = null;
    view2131297385.setOnClickListener(null);
    view2131297385 = null;
    view2131297396.setOnClickListener(null);
    view2131297396 = null;
    view2131297374.setOnClickListener(null);
    view2131297374 = null;
    view2131297388.setOnClickListener(null);
    view2131297388 = null;
    view2131297373.setOnClickListener(null);
    view2131297373 = null;
    view2131297381.setOnClickListener(null);
    view2131297381 = null;
  }
}
