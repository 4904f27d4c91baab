/*
 * Binds the address-edit screen's area label, street label and detail EditText into a
 * PersonalVendorAddressActivity. Taps on the back, area, street and finish views go to the
 * activity's onClick(View). Each clickable view is kept in a field so that unbind() can detach its
 * listener. unbind() may run only once and throws if called again.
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

public class PersonalVendorAddressActivity_ViewBinding implements Unbinder {
  private PersonalVendorAddressActivity target;

  private View view2131296901;

  private View view2131296900;

  private View view2131296904;

  private View view2131296902;

  /**
   * Uses the window's decor view, so the content view must be set before this constructor runs.
   */
  @UiThread
  public PersonalVendorAddressActivity_ViewBinding(PersonalVendorAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalVendorAddressActivity_ViewBinding(final PersonalVendorAddressActivity target, View source) {
    this.target = target;

    View view;
    target.mArea = Utils.findRequiredViewAsType(source, R.id.personal_vendor_address_area, "field 'mArea'", TextView.class);
    target.mStreet = Utils.findRequiredViewAsType(source, R.id.personal_vendor_address_street, "field 'mStreet'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.personal_vendor_address_address, "field 'mAddress'", EditText.class);
    // None of the four clickable views has an activity field; these references exist here only for
    // unbind().
    view = Utils.findRequiredView(source, R.id.personal_vendor_address_back, "method 'onClick'");
    view2131296901 = view;
    // Debounced, so a fast double tap cannot reach onClick twice in one burst; for the finish view
    // that means one update request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_vendor_address_area_layout, "method 'onClick'");
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_vendor_address_street_layout, "method 'onClick'");
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_vendor_address_finish, "method 'onClick'");
    view2131296902 = view;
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
    PersonalVendorAddressActivity target = this.target;
    // A repeat call throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before the activity's fields are nulled.
    this.target = null;

    target.mArea = null;
    target.mStreet = null;
    target.mAddress = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity.
    view2131296901.setOnClickListener(null);
    view2131296901 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296902.setOnClickListener(null);
    view2131296902 = null;
  }
}
