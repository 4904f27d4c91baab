/*
 * Wires a PersonalFragment to its inflated layout. The constructor looks up each required view by
 * id, stores seven of them into the fragment's fields, and attaches a debouncing click listener to
 * thirteen views. Every listener forwards to the fragment's single onClick(View), passing the
 * clicked view so onClick can tell the sources apart by id. The thirteen click views are also kept
 * in this object's own fields so that unbind() can detach their listeners later. unbind() may run
 * once: it clears the fragment's fields, removes every listener and drops the target.
 */
package com.garvavex.shoes.Portal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garvavex.shoes.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind() sets it to null, and that null is how a second unbind() call is
   * detected.
   */
  private PersonalFragment target;

  /**
   * Views that carry click listeners, held so unbind() can clear them; only the head image and the
   * store-order layout also have a field on the fragment.
   */
  private View personalHeadImgView;
  private View personalStoreOrderLayoutView;
  private View personalShopCarLayoutView;
  private View personalOrderLayoutView;
  private View personalWalletLayoutView;
  private View personalShoesCircleLayoutView;
  private View personalSetLayoutView;
  private View personalFeedbackLayoutView;
  private View personalShopCarLayout2View;
  private View personalOrderLayout2View;
  private View personalStoreLayoutView;
  private View personalShareLayoutView;
  private View personalMyAdLayoutView;

  /**
   * Must run on the UI thread, with source being the fragment's root view; findRequiredView throws
   * if any listed id is missing from it, so every id used here must exist in that layout.
   */
  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'mName'", TextView.class);
    // The head image is both a field and a click source, so it is looked up once as a plain View,
    // cast for the field, and the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.personal_head_img, "field 'mHeadImg' and method 'onClick'");
    target.mHeadImg = Utils.castView(view, R.id.personal_head_img, "field 'mHeadImg'", RoundedImageView.class);
    personalHeadImgView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are only stored in fields and get no listener.
    target.mVipState = Utils.findRequiredViewAsType(source, R.id.personal_head_vip_state, "field 'mVipState'", ImageView.class);
    target.mPersonalTitle = Utils.findRequiredViewAsType(source, R.id.personal_title, "field 'mPersonalTitle'", TextView.class);
    target.mShoesLookFalse = Utils.findRequiredViewAsType(source, R.id.personal_shoes_look_false, "field 'mShoesLookFalse'", LinearLayout.class);
    target.mShoesLookTrue = Utils.findRequiredViewAsType(source, R.id.personal_shoes_look_true, "field 'mShoesLookTrue'", LinearLayout.class);
    // The store-order layout works like the head image: it fills mOrderLayout and also forwards
    // clicks.
    view = Utils.findRequiredView(source, R.id.personal_store_order_layout, "field 'mOrderLayout' and method 'onClick'");
    target.mOrderLayout = Utils.castView(view, R.id.personal_store_order_layout, "field 'mOrderLayout'", LinearLayout.class);
    personalStoreOrderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on each view is only a click source: the fragment gets no field for it, and the
    // local reference is kept just for unbind().
    view = Utils.findRequiredView(source, R.id.personal_shop_car_layout, "method 'onClick'");
    personalShopCarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_order_layout, "method 'onClick'");
    personalOrderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_wallet_layout, "method 'onClick'");
    personalWalletLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_shoes_circle_layout, "method 'onClick'");
    personalShoesCircleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_set_layout, "method 'onClick'");
    personalSetLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_feedback_layout, "method 'onClick'");
    personalFeedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The second shop-car and order layouts have their own ids but route to the same onClick, so
    // onClick receives ids distinct from the first pair.
    view = Utils.findRequiredView(source, R.id.personal_shop_car_layout_2, "method 'onClick'");
    personalShopCarLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_order_layout_2, "method 'onClick'");
    personalOrderLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_store_layout, "method 'onClick'");
    personalStoreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_share_layout, "method 'onClick'");
    personalShareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_my_ad_layout, "method 'onClick'");
    personalMyAdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reads target into a local before nulling the field, so the fragment's views can still be
   * cleared after the binding is marked as released; a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mHeadImg = null;
    target.mVipState = null;
    target.mPersonalTitle = null;
    target.mShoesLookFalse = null;
    target.mShoesLookTrue = null;
    target.mOrderLayout = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the fragment once it is unbound.
    personalHeadImgView.setOnClickListener(null);
    personalHeadImgView = null;
    personalStoreOrderLayoutView.setOnClickListener(null);
    personalStoreOrderLayoutView = null;
    personalShopCarLayoutView.setOnClickListener(null);
    personalShopCarLayoutView = null;
    personalOrderLayoutView.setOnClickListener(null);
    personalOrderLayoutView = null;
    personalWalletLayoutView.setOnClickListener(null);
    personalWalletLayoutView = null;
    personalShoesCircleLayoutView.setOnClickListener(null);
    personalShoesCircleLayoutView = null;
    personalSetLayoutView.setOnClickListener(null);
    personalSetLayoutView = null;
    personalFeedbackLayoutView.setOnClickListener(null);
    personalFeedbackLayoutView = null;
    personalShopCarLayout2View.setOnClickListener(null);
    personalShopCarLayout2View = null;
    personalOrderLayout2View.setOnClickListener(null);
    personalOrderLayout2View = null;
    personalStoreLayoutView.setOnClickListener(null);
    personalStoreLayoutView = null;
    personalShareLayoutView.setOnClickListener(null);
    personalShareLayoutView = null;
    personalMyAdLayoutView.setOnClickListener(null);
    personalMyAdLayoutView = null;
  }
}
