/*
 * Connects PersonalBillActivity's fields to views found by id and sends taps on the back button to
 * the activity's onClick through a listener that drops rapid repeat taps. unbind undoes this once:
 * it clears target first, so a second call throws IllegalStateException.
 */
package com.garvavex.shoes.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sflin.pdrefreshlayout.PDRefreshLayout;
import com.garvavex.shoes.R;

public class PersonalBillActivity_ViewBinding implements Unbinder {
  private PersonalBillActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View view2131296712;

  @UiThread
  public PersonalBillActivity_ViewBinding(PersonalBillActivity target) {
    // When no root view is given, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalBillActivity_ViewBinding(final PersonalBillActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.mList = Utils.findRequiredViewAsType(source, R.id.personal_bill_list, "field 'mList'", RecyclerView.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.public_loading_text, "field 'mLoadingText'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.public_loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.personal_bill_refresh, "field 'mRefresh'", PDRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.personal_bill_back, "method 'onClick'");
    view2131296712 = view;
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
    PersonalBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mLoadingText = null;
    target.mLoadingLayout = null;
    target.mRefresh = null;

    view2131296712.setOnClickListener(null);
    view2131296712 = null;
  }
}
