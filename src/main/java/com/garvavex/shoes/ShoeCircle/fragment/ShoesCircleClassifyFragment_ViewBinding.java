/*
 * Binds a fragment's views for Butter Knife. The constructor looks up each required view in the
 * source view, casts it and stores it in the target's fields. It also routes clicks on the send
 * button to the target's onClick through a debouncing listener. unbind reverses all of this, and
 * only its first call is allowed.
 */
package com.garvavex.shoes.ShoeCircle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sflin.pdrefreshlayout.PDRefreshLayout;
import com.garvavex.shoes.R;

public class ShoesCircleClassifyFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the binding as cleared.
   */
  private ShoesCircleClassifyFragment target;

  /**
   * Kept so unbind can detach the click listener after the target's own field has been nulled.
   */
  private View mSendView;

  @UiThread
  public ShoesCircleClassifyFragment_ViewBinding(final ShoesCircleClassifyFragment target,
      View source) {
    this.target = target;

    target.mList = Utils
        .findRequiredViewAsType(source, R.id.shoes_circle_classify_list, "field 'mList'", RecyclerView.class);
    // Fetched as a plain View because the same view is both cast into a field and given a
    // listener; the description names both uses for the error raised if the id is absent.
    View view = Utils
        .findRequiredView(source, R.id.shoes_circle_classify_send, "field 'mShoesCircleClassifySend' and method 'onClick'");
    target.mShoesCircleClassifySend = Utils
        .castView(view, R.id.shoes_circle_classify_send, "field 'mShoesCircleClassifySend'",
            ImageView.class);
    mSendView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoadingText = Utils
        .findRequiredViewAsType(source, R.id.public_loading_text, "field 'mLoadingText'", TextView.class);
    target.mLoadingLayout = Utils
        .findRequiredViewAsType(source, R.id.public_loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mRefresh = Utils
        .findRequiredViewAsType(source, R.id.shoes_circle_classify_refresh, "field 'mRefresh'", PDRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoesCircleClassifyFragment target = this.target;
    // A second unbind throws here instead of touching already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mShoesCircleClassifySend = null;
    target.mLoadingText = null;
    target.mLoadingLayout = null;
    target.mRefresh = null;

    mSendView.setOnClickListener(null);
    mSendView = null;
  }
}
