/*
 * Connects PersonalWithdrawActivity's annotated fields to its layout views and sends clicks on its
 * back and confirm buttons to its onClick. The constructor looks up each view under a root view
 * and installs the listeners. unbind clears the fields and listeners and can run only once per
 * binding.
 */
package com.garvavex.shoes.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class PersonalWithdrawActivity_ViewBinding implements Unbinder {
  private PersonalWithdrawActivity target;

  private View view2131296908;

  private View view2131296910;

  @UiThread
  public PersonalWithdrawActivity_ViewBinding(PersonalWithdrawActivity target) {
    // With only the activity given, its window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalWithdrawActivity_ViewBinding(final PersonalWithdrawActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, so layout
    // changes surface here.
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.personal_withdraw_balance, "field 'mBalance'", TextView.class);
    target.mWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.personal_withdraw_withdraw_other_edit, "field 'mWithdrawMoney'", EditText.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.personal_withdraw_account, "field 'mAccount'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.personal_withdraw_name, "field 'mName'", EditText.class);
    target.mServiceMoney = Utils.findRequiredViewAsType(source, R.id.personal_withdraw_withdraw_service_money, "field 'mServiceMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_withdraw_back, "method 'onClick'");
    view2131296908 = view;
    // The debouncing listener ignores a rapid second click, so one tap gives one call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_withdraw_confirm, "method 'onClick'");
    view2131296910 = view;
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
    PersonalWithdrawActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBalance = null;
    target.mWithdrawMoney = null;
    target.mAccount = null;
    target.mName = null;
    target.mServiceMoney = null;

    // Removing the listeners stops these views from keeping the activity reachable.
    view2131296908.setOnClickListener(null);
    view2131296908 = null;
    view2131296910.setOnClickListener(null);
    view2131296910 = null;
  }
}
