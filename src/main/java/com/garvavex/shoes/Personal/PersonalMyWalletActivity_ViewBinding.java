/*
 * Binds PersonalMyWalletActivity's balance TextView and sends clicks from the back, bill, top-up
 * and withdraw views to its single onClick, which switches on the view id. Each clickable view is
 * kept in its own field so unbind can detach its listener. The one-argument constructor searches
 * from the window's decor view. Every lookup is required, so a missing id or wrong view type fails
 * when binding. unbind nulls target first and throws on a repeated call.
 */
package com.garvavex.shoes.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class PersonalMyWalletActivity_ViewBinding implements Unbinder {
  private PersonalMyWalletActivity target;

  private View view2131296765;

  private View view2131296766;

  private View view2131296768;

  private View view2131296769;

  @UiThread
  public PersonalMyWalletActivity_ViewBinding(PersonalMyWalletActivity target) {
    // Uses the whole window as the root, so the ids can be anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalMyWalletActivity_ViewBinding(final PersonalMyWalletActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or the view is not a TextView.
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.personal_my_wallet_money, "field 'mMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_my_wallet_back, "method 'onClick'");
    view2131296765 = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks; all four views share this
    // pattern and reach the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_my_wallet_bill, "method 'onClick'");
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_my_wallet_top_up, "method 'onClick'");
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_my_wallet_withdraw, "method 'onClick'");
    view2131296769 = view;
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
    PersonalMyWalletActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoney = null;

    // Removing each listener drops its reference to the activity before the view field is cleared.
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
  }
}
