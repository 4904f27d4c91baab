/*
 * Connects PersonalMyShoesCircleActivity's bound fields and its back-button handler to views found
 * in its layout, and undoes this in unbind. The one-argument constructor uses the window's decor
 * view as the search root. Every lookup is required, so a missing id or a view of the wrong type
 * fails during binding. The back view is kept in a field so unbind can detach its listener. unbind
 * clears target first and throws if it is called a second time.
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

public class PersonalMyShoesCircleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PersonalMyShoesCircleActivity target;

  /**
   * The back view, kept only so unbind can remove its click listener.
   */
  private View view2131296751;

  @UiThread
  public PersonalMyShoesCircleActivity_ViewBinding(PersonalMyShoesCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalMyShoesCircleActivity_ViewBinding(final PersonalMyShoesCircleActivity target,
      View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.personal_my_shoes_circle_list, "field 'mList'", RecyclerView.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.public_loading_text, "field 'mLoadingText'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.public_loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.personal_my_shoes_circle_refresh, "field 'mRefresh'", PDRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.personal_my_shoes_circle_back, "method 'onClick'");
    view2131296751 = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before passing one on to
    // the activity's onClick.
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
    PersonalMyShoesCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mLoadingText = null;
    target.mLoadingLayout = null;
    target.mRefresh = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
  }
}
