/*
 * Connects a PortalActivity to the views of its window. The constructor looks up ten views by id
 * and stores them in the activity's fields. It also attaches a debounced click listener to four
 * layout containers, and each of these listeners forwards to the activity's onClick. Those four
 * containers are also kept in this object, so that unbind can detach their listeners later. unbind
 * clears the activity's view fields and the listeners, and a second call throws.
 */
package com.garvavex.shoes.Portal;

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

public class PortalActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null; unbind checks for that null to detect a
   * repeated call.
   */
  private PortalActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View portalPortalLayoutView;
  private View shoesCircleLayoutView;
  private View messageLayoutView;
  private View personalLayoutView;

  @UiThread
  public PortalActivity_ViewBinding(PortalActivity target) {
    // The window's decor view is used as the root, so the layout must already be set on the
    // activity or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortalActivity_ViewBinding(final PortalActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is of another type; the
    // quoted text names the field in that error.
    target.mPortalImg = Utils.findRequiredViewAsType(source, R.id.portal_portal_img, "field 'mPortalImg'", ImageView.class);
    target.mPortalText = Utils.findRequiredViewAsType(source, R.id.portal_portal_text, "field 'mPortalText'", TextView.class);
    target.mShoesCircleImg = Utils.findRequiredViewAsType(source, R.id.portal_shoes_circle_img, "field 'mShoesCircleImg'", ImageView.class);
    target.mShoesCircleText = Utils.findRequiredViewAsType(source, R.id.portal_shoes_circle_text, "field 'mShoesCircleText'", TextView.class);
    target.mMessageImg = Utils.findRequiredViewAsType(source, R.id.portal_message_img, "field 'mMessageImg'", ImageView.class);
    target.mMessageNum = Utils.findRequiredViewAsType(source, R.id.portal_message_number, "field 'mMessageNum'", TextView.class);
    target.mMessageText = Utils.findRequiredViewAsType(source, R.id.portal_message_text, "field 'mMessageText'", TextView.class);
    target.mPersonalImg = Utils.findRequiredViewAsType(source, R.id.portal_personal_img, "field 'mPersonalImg'", ImageView.class);
    target.mPersonalText = Utils.findRequiredViewAsType(source, R.id.portal_personal_text, "field 'mPersonalText'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.portal_layout, "field 'mLayout'", LinearLayout.class);
    portalPortalLayoutView = Utils.findRequiredView(source, R.id.portal_portal_layout, "method 'onClick'");
    // All four containers call the same target.onClick, so the activity must tell them apart by
    // the id of v; the debouncing listener drops extra taps that arrive before the first one has
    // been handled.
    portalPortalLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    shoesCircleLayoutView = Utils.findRequiredView(source, R.id.portal_shoes_circle_layout, "method 'onClick'");
    shoesCircleLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    messageLayoutView = Utils.findRequiredView(source, R.id.portal_message_layout, "method 'onClick'");
    messageLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    personalLayoutView = Utils.findRequiredView(source, R.id.portal_personal_layout, "method 'onClick'");
    personalLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PortalActivity target = this.target;
    // Clearing target before anything else makes any later call stop here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer refers to the bound views.
    target.mPortalImg = null;
    target.mPortalText = null;
    target.mShoesCircleImg = null;
    target.mShoesCircleText = null;
    target.mMessageImg = null;
    target.mMessageNum = null;
    target.mMessageText = null;
    target.mPersonalImg = null;
    target.mPersonalText = null;
    target.mLayout = null;

    // Removing each listener drops the anonymous class that refers to target, so the views no
    // longer reach the activity.
    portalPortalLayoutView.setOnClickListener(null);
    portalPortalLayoutView = null;
    shoesCircleLayoutView.setOnClickListener(null);
    shoesCircleLayoutView = null;
    messageLayoutView.setOnClickListener(null);
    messageLayoutView = null;
    personalLayoutView.setOnClickListener(null);
    personalLayoutView = null;
  }
}
