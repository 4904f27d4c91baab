/*
 * Connects RegisterActivity's layout to its fields and its click handler. The constructor looks up
 * each view by id, casts it to the field's type and stores it on the target, and gives the five
 * clickable views listeners that forward to target.onClick. Those five views are also kept here so
 * unbind can detach their listeners and clear every reference. unbind may run only once.
 */
package com.garvavex.shoes.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garvavex.shoes.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private RegisterActivity target;

  private View getCodeView;

  private View passwordStateView;

  private View confirmView;

  private View industryLayoutView;

  private View agreementView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Without an explicit root the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field or method from its description string, if the id is
    // missing from the layout or the view has a different type.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.register_img, "field 'mImg'", RoundedImageView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.register_mobile, "field 'mMobile'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_get_code, "field 'mGetCode' and method 'onClick'");
    target.mGetCode = Utils.castView(view, R.id.register_get_code, "field 'mGetCode'", TextView.class);
    getCodeView = view;
    // The debouncing listener filters rapid repeat clicks before they reach onClick. Each accepted
    // confirm click can start a new registration chain.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'mPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_password_state, "field 'mPasswordState' and method 'onClick'");
    target.mPasswordState = Utils.castView(view, R.id.register_password_state, "field 'mPasswordState'", ImageView.class);
    passwordStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIndustryText = Utils.findRequiredViewAsType(source, R.id.register_industry_text, "field 'mIndustryText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = Utils.castView(view, R.id.register_confirm, "field 'mConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The industry layout and the agreement link are bound for clicks only; the activity has no
    // field for them.
    view = Utils.findRequiredView(source, R.id.register_industry_layout, "method 'onClick'");
    industryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_agreement, "method 'onClick'");
    agreementView = view;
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
    RegisterActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mMobile = null;
    target.mCode = null;
    target.mGetCode = null;
    target.mPassword = null;
    target.mPasswordState = null;
    target.mIndustryText = null;
    target.mConfirm = null;

    // Detaches the listeners so the views no longer hold a reference back to the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    passwordStateView.setOnClickListener(null);
    passwordStateView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    industryLayoutView.setOnClickListener(null);
    industryLayoutView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
