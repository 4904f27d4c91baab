/*
 * Connects the open-VIP screen's views to fields of a PersonalOpenVipActivity and sends clicks on
 * seven of them to the activity's single onClick method. The constructor finds each view once,
 * stores it on the activity, and keeps each clickable view in a private field. unbind undoes both
 * steps. Binding runs on the UI thread after the activity's layout is set, and unbind may succeed
 * only once.
 */
package com.garvavex.shoes.Personal;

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

import com.makeramen.roundedimageview.RoundedImageView;
import com.garvavex.shoes.R;

public class PersonalOpenVipActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses the null value to detect a repeat
   * call.
   */
  private PersonalOpenVipActivity target;

  /**
   * These seven fields hold the clickable views so unbind can detach their listeners. The four
   * payment rows are also activity fields; back, permissions and pay are not.
   */
  private View view7f080232;

  private View view7f08022e;

  private View view7f080228;

  private View view7f080224;

  private View view7f080234;

  private View view7f08023c;

  private View view7f08023d;

  @UiThread
  public PersonalOpenVipActivity_ViewBinding(PersonalOpenVipActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalOpenVipActivity_ViewBinding(final PersonalOpenVipActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting the field name, if the id is
    // missing from the layout or the view is not of the given class. A renamed or retyped view
    // therefore fails here at bind time.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.personal_open_vip_head_img, "field 'mHeadImg'", RoundedImageView.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.personal_open_vip_shop_name, "field 'mShopName'", TextView.class);
    target.mVipImg = Utils.findRequiredViewAsType(source, R.id.personal_open_vip_vip_img, "field 'mVipImg'", ImageView.class);
    target.mVipDays = Utils.findRequiredViewAsType(source, R.id.personal_open_vip_vip_days, "field 'mVipDays'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.personal_open_vip_pay_type_balance, "field 'mBalance'", TextView.class);
    target.mBalanceIsSelect = Utils.findRequiredViewAsType(source, R.id.personal_open_vip_pay_type_balance_is_select, "field 'mBalanceIsSelect'", ImageView.class);
    target.mWechatIsSelect = Utils.findRequiredViewAsType(source, R.id.personal_open_vip_pay_type_wechat_is_select, "field 'mWechatIsSelect'", ImageView.class);
    target.mApayIsSelect = Utils.findRequiredViewAsType(source, R.id.personal_open_vip_pay_type_apay_is_select, "field 'mApayIsSelect'", ImageView.class);
    target.mBankIsSelect = Utils.findRequiredViewAsType(source, R.id.personal_open_vip_pay_type_bank_is_select, "field 'mBankIsSelect'", ImageView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast.
    // The same instance is kept for unbind.
    view = Utils.findRequiredView(source, R.id.personal_open_vip_pay_type_balance_layout, "field 'mBalanceLayout' and method 'onClick'");
    target.mBalanceLayout = Utils.castView(view, R.id.personal_open_vip_pay_type_balance_layout, "field 'mBalanceLayout'", LinearLayout.class);
    view7f080232 = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its posted re-enable
    // runs, so a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler passes the clicked view to the same onClick, so the activity can tell the
        // sources apart only by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_open_vip_pay_type_wechat_layout, "field 'mWechatLayout' and method 'onClick'");
    target.mWechatLayout = Utils.castView(view, R.id.personal_open_vip_pay_type_wechat_layout, "field 'mWechatLayout'", LinearLayout.class);
    view7f08022e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_open_vip_pay_type_apay_layout, "field 'mApayLayout' and method 'onClick'");
    target.mApayLayout = Utils.castView(view, R.id.personal_open_vip_pay_type_apay_layout, "field 'mApayLayout'", LinearLayout.class);
    view7f080228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_open_vip_pay_type_bank_layout, "field 'mBankLayout' and method 'onClick'");
    target.mBankLayout = Utils.castView(view, R.id.personal_open_vip_pay_type_bank_layout, "field 'mBankLayout'", LinearLayout.class);
    view7f080224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The card list is bound as a field only; no listener is attached to it here.
    target.mCardList = Utils.findRequiredViewAsType(source, R.id.personal_open_vip_card_list, "field 'mCardList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.personal_open_vip_back, "method 'onClick'");
    view7f080234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_open_vip_permissions, "method 'onClick'");
    view7f08023d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_open_vip_to_pay, "method 'onClick'");
    view7f08023c = view;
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
    PersonalOpenVipActivity target = this.target;
    // A second call fails loudly instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields read null, so code using them after unbind must check
    // for null.
    target.mHeadImg = null;
    target.mShopName = null;
    target.mVipImg = null;
    target.mVipDays = null;
    target.mBalance = null;
    target.mBalanceIsSelect = null;
    target.mWechatIsSelect = null;
    target.mApayIsSelect = null;
    target.mBankIsSelect = null;
    target.mBalanceLayout = null;
    target.mWechatLayout = null;
    target.mApayLayout = null;
    target.mBankLayout = null;
    target.mCardList = null;

    // Each anonymous listener captures the final target, so removing it breaks the
    // view-to-activity reference.
    view7f080232.setOnClickListener(null);
    view7f080232 = null;
    view7f08022e.setOnClickListener(null);
    view7f08022e = null;
    view7f080228.setOnClickListener(null);
    view7f080228 = null;
    view7f080224.setOnClickListener(null);
    view7f080224 = null;
    view7f080234.setOnClickListener(null);
    view7f080234 = null;
    view7f08023d.setOnClickListener(null);
    view7f08023d = null;
    view7f08023c.setOnClickListener(null);
    view7f08023c = null;
  }
}
