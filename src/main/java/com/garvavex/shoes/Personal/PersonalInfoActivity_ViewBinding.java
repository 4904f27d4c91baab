/*
 * Connects PersonalInfoActivity's @BindView fields and its @OnClick handler to the views of its
 * layout. The constructor finds each view by id, casts it to the field's type and, for the ten
 * clickable ids, installs a listener that forwards the clicked view to target.onClick. The
 * clickable views are kept in fields so unbind can detach their listeners and null every
 * reference. The constructor must run after the layout is set, and unbind may run only once.
 */
package com.garvavex.shoes.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garvavex.shoes.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as already cleared.
   */
  private PersonalInfoActivity target;

  /**
   * Each of these fields holds one clickable view so unbind can remove its listener; there is one
   * per id handled by onClick.
   */
  private View view2131296745;

  private View view2131296749;

  private View view2131296740;

  private View view2131296741;

  private View view2131296737;

  private View view2131296739;

  private View view2131296744;

  private View view2131296733;

  private View view2131296746;

  private View view2131296735;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Searches from the window's decor view, so any view in the activity's content hierarchy can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // text names the field in that error.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.personal_info_head_img, "field 'mHeadImg'", RoundedImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.personal_info_name, "field 'mName'", TextView.class);
    // For ids that are both a field and a click target, the view is fetched once, then cast for
    // the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.personal_info_open_vip, "field 'mOpenVip' and method 'onClick'");
    target.mOpenVip = Utils.castView(view, R.id.personal_info_open_vip, "field 'mOpenVip'", TextView.class);
    view2131296745 = view;
    // DebouncingOnClickListener drops repeat clicks until the next frame, then calls doClick with
    // the clicked view, whose id selects the branch in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mVipDays = Utils.findRequiredViewAsType(source, R.id.personal_info_vip_days, "field 'mVipDays'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_info_vip_days_layout, "field 'mVipDaysLayout' and method 'onClick'");
    target.mVipDaysLayout = Utils.castView(view, R.id.personal_info_vip_days_layout, "field 'mVipDaysLayout'", LinearLayout.class);
    view2131296749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_industry_layout_1, "field 'mIndustryLayout1' and method 'onClick'");
    target.mIndustryLayout1 = Utils.castView(view, R.id.personal_info_industry_layout_1, "field 'mIndustryLayout1'", LinearLayout.class);
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIndustryText = Utils.findRequiredViewAsType(source, R.id.personal_info_industry_text, "field 'mIndustryText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_info_industry_layout_2, "field 'mIndustryLayout2' and method 'onClick'");
    target.mIndustryLayout2 = Utils.castView(view, R.id.personal_info_industry_layout_2, "field 'mIndustryLayout2'", LinearLayout.class);
    view2131296741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mVendorAddressName = Utils.findRequiredViewAsType(source, R.id.personal_info_vendor_address_name, "field 'mVendorAddressName'", TextView.class);
    target.mAttribute = Utils.findRequiredViewAsType(source, R.id.personal_info_attribute_text, "field 'mAttribute'", TextView.class);
    // These ids have a click handler but no field, so only the view reference for unbind is
    // stored.
    view = Utils.findRequiredView(source, R.id.personal_info_back, "method 'onClick'");
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_head_img_layout, "method 'onClick'");
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_name_layout, "method 'onClick'");
    view2131296744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_address_layout, "method 'onClick'");
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_vendor_address_layout, "method 'onClick'");
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_area_layout, "method 'onClick'");
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to its views.
    target.mHeadImg = null;
    target.mName = null;
    target.mOpenVip = null;
    target.mVipDays = null;
    target.mVipDaysLayout = null;
    target.mIndustryLayout1 = null;
    target.mIndustryText = null;
    target.mIndustryLayout2 = null;
    target.mVendorAddressName = null;
    target.mAttribute = null;

    // Removing each listener drops the anonymous listener that captures target, so the views no
    // longer point back to the activity.
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131296749.setOnClickListener(null);
    view2131296749 = null;
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
  }
}
