/*
 * Looks up the goods detail screen's views inside a root view and stores them in the activity's
 * fields. It also attaches a debouncing click listener to eight views, each forwarding to the
 * activity's single onClick. unbind reverses both steps. The constructors must run on the UI
 * thread once the layout is in place. unbind may be called only once, because a second call
 * throws.
 */
package com.garvavex.shoes.Shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.garvavex.shoes.R;

public class ShopGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set before any lookup and nulled by unbind; a null value marks the binding as already cleared.
   */
  private ShopGoodsDetailActivity target;

  /**
   * These view fields hold each clickable view only so that unbind can detach its listener, since
   * the activity gets no field for these views.
   */
  private View view2131297328;

  private View view2131297361;

  private View view2131297331;

  private View view2131297334;

  private View view2131297337;

  private View view2131297330;

  private View view2131297333;

  private View view2131297351;

  @UiThread
  public ShopGoodsDetailActivity_ViewBinding(ShopGoodsDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopGoodsDetailActivity_ViewBinding(final ShopGoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is absent or the view has another type,
    // and the quoted text names the field in that message. A failure part way leaves the earlier
    // fields already assigned.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.shop_goods_detail_banner, "field 'mBanner'", SliderLayout.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.shop_goods_detail_money, "field 'mMoney'", TextView.class);
    target.mModel = Utils.findRequiredViewAsType(source, R.id.shop_goods_detail_model, "field 'mModel'", TextView.class);
    target.mDetailContent = Utils.findRequiredViewAsType(source, R.id.shop_goods_detail_content, "field 'mDetailContent'", TextView.class);
    target.mShopNumber = Utils.findRequiredViewAsType(source, R.id.shop_goods_detail_shop_number, "field 'mShopNumber'", TextView.class);
    target.mShopList = Utils.findRequiredViewAsType(source, R.id.shop_goods_detail_shop_list, "field 'mShopList'", RecyclerView.class);
    target.mVipLayout = Utils.findRequiredViewAsType(source, R.id.shop_goods_detail_vip_layout, "field 'mVipLayout'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.shop_goods_detail_scrollview, "field 'mScrollView'", NestedScrollView.class);
    target.mSelectContent = Utils.findRequiredViewAsType(source, R.id.shop_goods_detail_select_content, "field 'mSelectContent'", TextView.class);
    target.mShoeBottomLayout = Utils.findRequiredViewAsType(source, R.id.shop_goods_detail_shoes_bottom_layout, "field 'mShoeBottomLayout'", LinearLayout.class);
    // Back and the other seven click targets get no activity field. All eight forward to the same
    // target.onClick, which has to tell them apart from the view it receives.
    view = Utils.findRequiredView(source, R.id.shop_goods_detail_back, "method 'onClick'");
    view2131297328 = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable, posted to the
    // main thread, has run. That state is shared by every such listener, so a quick second tap on
    // another view is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter, not this.target, which unbind sets to
        // null. unbind removes this listener, so no click reaches it afterwards.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_goods_detail_shoes_bottom, "method 'onClick'");
    view2131297361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_goods_detail_open_vip, "method 'onClick'");
    view2131297337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_goods_detail_call_layout, "method 'onClick'");
    view2131297331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_goods_detail_message_layout, "method 'onClick'");
    view2131297334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_goods_detail_join, "method 'onClick'");
    view2131297333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_goods_detail_busy, "method 'onClick'");
    view2131297330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_goods_detail_select_layout, "method 'onClick'");
    view2131297351 = view;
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
    // Reads the field into a local and nulls it before anything else, so a repeated call fails the
    // null check at once instead of clearing views twice.
    ShopGoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these fields gets a NullPointerException, so view
    // access must stop before unbind.
    target.mBanner = null;
    target.mMoney = null;
    target.mModel = null;
    target.mDetailContent = null;
    target.mShopNumber = null;
    target.mShopList = null;
    target.mVipLayout = null;
    target.mScrollView = null;
    target.mSelectContent = null;
    target.mShoeBottomLayout = null;

    // Each listener is detached before its stored view is dropped. The order among the eight does
    // not matter, because each pair is independent.
    view2131297328.setOnClickListener(null);
    view2131297328 = null;
    view2131297361.setOnClickListener(null);
    view2131297361 = null;
    view2131297331.setOnClickListener(null);
    view2131297331 = null;
    view2131297334.setOnClickListener(null);
    view2131297334 = null;
    view2131297337.setOnClickListener(null);
    view2131297337 = null;
    view2131297330.setOnClickListener(null);
    view2131297330 = null;
    view2131297333.setOnClickListener(null);
    view2131297333 = null;
    view2131297351.setOnClickListener(null);
    view2131297351 = null;
  }
}
