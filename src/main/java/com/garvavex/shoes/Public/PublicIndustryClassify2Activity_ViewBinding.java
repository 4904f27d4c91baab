/*
 * Binds the activity's RecyclerView field and sends clicks on the back and finish buttons, through
 * debouncing listeners, to the activity's single onClick. That method tells the two buttons apart
 * by view id. unbind clears the field and both listeners and may be called only once.
 */
package com.garvavex.shoes.Public;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class PublicIndustryClassify2Activity_ViewBinding implements Unbinder {
  private PublicIndustryClassify2Activity target;

  /**
   * Both buttons are kept so that unbind can remove their listeners.
   */
  private View backView;
  private View finishView;

  @UiThread
  public PublicIndustryClassify2Activity_ViewBinding(PublicIndustryClassify2Activity target) {
    // For an activity, the window's decor view serves as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicIndustryClassify2Activity_ViewBinding(final PublicIndustryClassify2Activity target,
      View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.public_industry_classify_list, "field 'mList'", RecyclerView.class);
    // The text names the bound method in the error ButterKnife raises when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.public_industry_classify_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.public_industry_classify_finish, "method 'onClick'");
    finishView = view;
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
    PublicIndustryClassify2Activity target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;

    backView.setOnClickListener(null);
    backView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
