/*
 * Binds the payment screen's amount, balance and discount texts, the selection icons and the
 * clickable rows to a PersonalPayActivity. Clicks on seven views are sent to the activity's one
 * onClick. The constructor does all lookups and listener wiring in layout order. unbind clears the
 * activity's fields, then detaches and forgets each stored clickable view. It must be called at
 * most once, on the UI thread.
 */
package com.garvavex.shoes.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class PersonalPayActivity_ViewBinding implements Unbinder {
  private PersonalPayActivity target;

  /**
   * Holds the seven clickable views for unbind. The top-up text and the four payment rows are also
   * activity fields; back and pay exist only here.
   */
  private View view7f080204;

  private View view7f080208;

  private View view7f080200;

  private View view7f0801fc;

  private View view7f0801f8;

  private View view7f080213;

  private View view7f080214;

  @UiThread
  public PersonalPayActivity_ViewBinding(PersonalPayActivity target) {
    // Convenience path for activities: the root is the decor view, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalPayActivity_ViewBinding(final PersonalPayActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view class throws IllegalStateException here, naming the quoted field,
    // rather than leaving a null for later.
    target.mPayMoney = Utils.findRequiredViewAsType(source, R.id.personal_pay_pay_money, "field 'mPayMoney'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.personal_pay_pay_type_balance, "field 'mBalance'", TextView.class);
    target.mBalanceIsSelect = Utils.findRequiredViewAsType(source, R.id.personal_pay_pay_type_balance_is_select, "field 'mBalanceIsSelect'", ImageView.class);
    target.mBalanceDiscount = Utils.findRequiredViewAsType(source, R.id.personal_pay_pay_type_balance_discount, "field 'mBalanceDiscount'", TextView.class);
    // The top-up text has its own id and listener, separate from the balance row, so onClick
    // receives it as a distinct source.
    view = Utils.findRequiredView(source, R.id.personal_pay_pay_type_balance_top_up, "field 'mBalanceTopUp' and method 'onClick'");
    target.mBalanceTopUp = Utils.castView(view, R.id.personal_pay_pay_type_balance_top_up, "field 'mBalanceTopUp'", TextView.class);
    view7f080213 = view;
    // The debouncing listener drops repeat taps that arrive before its posted re-enable, which
    // keeps a double tap on pay from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_pay_pay_type_balance_layout, "field 'mBalanceLayout' and method 'onClick'");
    target.mBalanceLayout = Utils.castView(view, R.id.personal_pay_pay_type_balance_layout, "field 'mBalanceLayout'", LinearLayout.class);
    view7f080214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each selection icon is bound just before its row, but only the row gets a listener; the icon
    // itself is not clickable through this binding.
    target.mWechatIsSelect = Utils.findRequiredViewAsType(source, R.id.personal_pay_pay_type_wechat_is_select, "field 'mWechatIsSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_pay_pay_type_wechat_layout, "field 'mWechatLayout' and method 'onClick'");
    target.mWechatLayout = Utils.castView(view, R.id.personal_pay_pay_type_wechat_layout, "field 'mWechatLayout'", LinearLayout.class);
    view7f080208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mApayIsSelect = Utils.findRequiredViewAsType(source, R.id.personal_pay_pay_type_apay_is_select, "field 'mApayIsSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_pay_pay_type_apay_layout, "field 'mApayLayout' and method 'onClick'");
    target.mApayLayout = Utils.castView(view, R.id.personal_pay_pay_type_apay_layout, "field 'mApayLayout'", LinearLayout.class);
    view7f080200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBankIsSelect = Utils.findRequiredViewAsType(source, R.id.personal_pay_pay_type_bank_is_select, "field 'mBankIsSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_pay_pay_type_bank_layout, "field 'mBankLayout' and method 'onClick'");
    target.mBankLayout = Utils.castView(view, R.id.personal_pay_pay_type_bank_layout, "field 'mBankLayout'", LinearLayout.class);
    view7f0801fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_pay_back, "method 'onClick'");
    view7f0801f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Pay is bound last. A failure in any earlier required lookup stops the constructor before
    // this listener exists.
    view = Utils.findRequiredView(source, R.id.personal_pay_to_pay, "method 'onClick'");
    view7f080204 = view;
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
    PersonalPayActivity target = this.target;
    // Guards against a repeat unbind, since this.target is set to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve activity view fields become null. Any use of them after unbind must expect null.
    target.mPayMoney = null;
    target.mBalance = null;
    target.mBalanceIsSelect = null;
    target.mBalanceDiscount = null;
    target.mBalanceTopUp = null;
    target.mBalanceLayout = null;
    target.mWechatIsSelect = null;
    target.mWechatLayout = null;
    target.mApayIsSelect = null;
    target.mApayLayout = null;
    target.mBankIsSelect = null;
    target.mBankLayout = null;

    // Listeners are removed in bind order. Each one captures the activity, so leaving one attached
    // would keep the activity reachable from its view.
    view7f080213.setOnClickListener(null);
    view7f080213 = null;
    view7f080214.setOnClickListener(null);
    view7f080214 = null;
    view7f080208.setOnClickListener(null);
    view7f080208 = null;
    view7f080200.setOnClickListener(null);
    view7f080200 = null;
    view7f0801fc.setOnClickListener(null);
    view7f0801fc = null;
    view7f0801f8.setOnClickListener(null);
    view7f0801f8 = null;
    view7f080204.setOnClickListener(null);
    view7f080204 = null;
  }
}
