/*
 * Connects a top-up screen's views to the fields of a PersonalTopUptActivity. Taps on its amount
 * buttons, payment-type rows, back button, balance row and pay button all go to the activity's
 * single onClick(View), which tells them apart by the view it receives. The constructor looks up
 * every view and fails if any required one is missing. It keeps each clickable view in its own
 * field so that unbind() can detach the listeners later. unbind() may run only once, and
 * afterwards the activity's bound view fields are null.
 */
package com.garvavex.shoes.Personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavex.shoes.R;

public class PersonalTopUptActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while the binding is active; unbind() clears it and also uses it to detect a
   * second unbind.
   */
  private PersonalTopUptActivity target;

  /**
   * This and each View field below hold a clickable view only so that unbind() can remove its
   * click listener.
   */
  private View view2131296892;

  private View view2131296894;

  private View view2131296895;

  private View view2131296893;

  private View view2131296896;

  private View view2131296890;

  private View view2131296886;

  private View view2131296888;

  private View view2131296882;

  private View view2131296884;

  private View view2131296891;

  /**
   * Binds against the activity window's decor view, so the activity's content view must already be
   * set or every required lookup fails.
   */
  @UiThread
  public PersonalTopUptActivity_ViewBinding(PersonalTopUptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalTopUptActivity_ViewBinding(final PersonalTopUptActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description string is used only in the exception message when the view is absent
    // or has the wrong type.
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.personal_top_up_balance, "field 'mBalance'", TextView.class);
    // A view that is both a field and a click target is first found untyped and then cast, so the
    // same View can be stored for unbind() and given a listener.
    view = Utils.findRequiredView(source, R.id.personal_top_up_withdraw_100, "field 'mTopUp100' and method 'onClick'");
    target.mTopUp100 = Utils.castView(view, R.id.personal_top_up_withdraw_100, "field 'mTopUp100'", TextView.class);
    view2131296892 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this one handler, and the activity tells them apart by the
        // view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_top_up_withdraw_200, "field 'mTopUp200' and method 'onClick'");
    target.mTopUp200 = Utils.castView(view, R.id.personal_top_up_withdraw_200, "field 'mTopUp200'", TextView.class);
    view2131296894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_top_up_withdraw_500, "field 'mTopUp500' and method 'onClick'");
    target.mTopUp500 = Utils.castView(view, R.id.personal_top_up_withdraw_500, "field 'mTopUp500'", TextView.class);
    view2131296895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_top_up_withdraw_1000, "field 'mTopUp1000' and method 'onClick'");
    target.mTopUp1000 = Utils.castView(view, R.id.personal_top_up_withdraw_1000, "field 'mTopUp1000'", TextView.class);
    view2131296893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_top_up_withdraw_other, "field 'mTopUpOther' and method 'onClick'");
    target.mTopUpOther = Utils.castView(view, R.id.personal_top_up_withdraw_other, "field 'mTopUpOther'", TextView.class);
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit field and the three selection-mark images are only read, not clicked, so no View
    // reference is kept for them.
    target.mTopUpOtherEdit = Utils.findRequiredViewAsType(source, R.id.personal_top_up_withdraw_other_edit, "field 'mTopUpOtherEdit'", EditText.class);
    target.mWechatIsSelect = Utils.findRequiredViewAsType(source, R.id.personal_top_up_pay_type_wechat_is_select, "field 'mWechatIsSelect'", ImageView.class);
    target.mAPayIsSelect = Utils.findRequiredViewAsType(source, R.id.personal_top_up_pay_type_apay_is_select, "field 'mAPayIsSelect'", ImageView.class);
    target.mBankIsSelect = Utils.findRequiredViewAsType(source, R.id.personal_top_up_pay_type_bank_is_select, "field 'mBankIsSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_top_up_pay_type_wechat_layout, "field 'mWechatLayout' and method 'onClick'");
    target.mWechatLayout = Utils.castView(view, R.id.personal_top_up_pay_type_wechat_layout, "field 'mWechatLayout'", LinearLayout.class);
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_top_up_pay_type_apay_layout, "field 'mApayLayout' and method 'onClick'");
    target.mApayLayout = Utils.castView(view, R.id.personal_top_up_pay_type_apay_layout, "field 'mApayLayout'", LinearLayout.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_top_up_pay_type_bank_layout, "field 'mBankLayout' and method 'onClick'");
    target.mBankLayout = Utils.castView(view, R.id.personal_top_up_pay_type_bank_layout, "field 'mBankLayout'", LinearLayout.class);
    view2131296888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back, balance-row and pay views get listeners but no activity field, so only this class
    // holds them.
    view = Utils.findRequiredView(source, R.id.personal_top_up_back, "method 'onClick'");
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_top_up_balance_layout, "method 'onClick'");
    view2131296884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_top_up_to_pay, "method 'onClick'");
    view2131296891 = view;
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
    PersonalTopUptActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before any field is touched.
    this.target = null;

    target.mBalance = null;
    target.mTopUp100 = null;
    target.mTopUp200 = null;
    target.mTopUp500 = null;
    target.mTopUp1000 = null;
    target.mTopUpOther = null;
    target.mTopUpOtherEdit = null;
    target.mWechatIsSelect = null;
    target.mAPayIsSelect = null;
    target.mBankIsSelect = null;
    target.mWechatLayout = null;
    target.mApayLayout = null;
    target.mBankLayout = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so these
    // views no longer keep it reachable.
    view2131296892.setOnClickListener(null);
    view2131296892 = null;
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131296893.setOnClickListener(null);
    view2131296893 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296888.setOnClickListener(null);
    view2131296888 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296891.setOnClickListener(null);
    view2131296891 = null;
  }
}
