/*
 * Connects ForgetPasswordActivity to its layout. The constructor finds each required view by id,
 * writes it into the activity's annotated fields, and gives the four clickable views a
 * DebouncingOnClickListener that forwards to the activity's onClick. The clickable views are also
 * kept in fields of their own, so unbind can detach their listeners and null every reference,
 * after which the binding cannot be used again.
 */
package com.garvavex.shoes.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View mLoginView;
  private View mGetCodeView;
  private View mStepView;
  private View mBackView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Without an explicit root, views are searched from the window's decor view, which contains
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target,
                                            View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.forget_login, "field 'mLogin' and method 'onClick'");
    target.mLogin = Utils.castView(view, R.id.forget_login, "field 'mLogin'", TextView.class);
    mLoginView = view;
    // The debouncing listener suppresses clicks arriving in quick succession, so a rapid double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two input fields get no listener, so no separate view reference is kept for them.
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.forget_mobile, "field 'mMobile'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.forget_code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_get_code, "field 'mGetCode' and method 'onClick'");
    target.mGetCode = Utils.castView(view, R.id.forget_get_code, "field 'mGetCode'", TextView.class);
    mGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_step, "field 'mStep' and method 'onClick'");
    target.mStep = Utils.castView(view, R.id.forget_step, "field 'mStep'", TextView.class);
    mStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.forget_back, "method 'onClick'");
    mBackView = view;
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
    ForgetPasswordActivity target = this.target;
    // A second unbind fails instead of passing silently, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogin = null;
    target.mMobile = null;
    target.mCode = null;
    target.mGetCode = null;
    target.mStep = null;

    // Removing the listeners ensures the views no longer reach the activity through the anonymous
    // listener classes.
    mLoginView.setOnClickListener(null);
    mLoginView = null;
    mGetCodeView.setOnClickListener(null);
    mGetCodeView = null;
    mStepView.setOnClickListener(null);
    mStepView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
