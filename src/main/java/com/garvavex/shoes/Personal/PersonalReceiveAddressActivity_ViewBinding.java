/*
 * Connects PersonalReceiveAddressActivity's view fields and onClick handler to its layout. The
 * constructor looks up each view under the given root and assigns the six view fields. It then
 * gives the four clickable views a debouncing listener that forwards to target.onClick. unbind
 * reverses this by clearing the fields and listeners, and it may run only once.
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

import com.garvavex.shoes.R;

public class PersonalReceiveAddressActivity_ViewBinding implements Unbinder
{
    private PersonalReceiveAddressActivity target;

    private View view2131296824;
    private View view2131296812;
    private View view2131296814;
    private View view2131296813;

    @UiThread
    public PersonalReceiveAddressActivity_ViewBinding(PersonalReceiveAddressActivity target)
    {
        // Searches from the activity window's decor view, so the activity's content view must
        // already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalReceiveAddressActivity_ViewBinding(final PersonalReceiveAddressActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws, using this description in its message, when the id is missing
        // from the layout; castView does the same if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.personal_receive_address_edit_or_finish, "field 'mEditOrFinish' and method 'onClick'");
        target.mEditOrFinish = Utils.castView(view, R.id.personal_receive_address_edit_or_finish, "field 'mEditOrFinish'", TextView.class);
        // Each clickable view is kept in its own field so unbind can detach its listener later.
        view2131296824 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.mNormalList = Utils.findRequiredViewAsType(source, R.id.personal_receive_address_normal_list, "field 'mNormalList'", RecyclerView.class);
        target.mNormalLayout = Utils.findRequiredViewAsType(source, R.id.personal_receive_address_normal_layout, "field 'mNormalLayout'", LinearLayout.class);
        target.mEditList = Utils.findRequiredViewAsType(source, R.id.personal_receive_address_edit_list, "field 'mEditList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.personal_receive_address_add_address, "field 'mAddAddress' and method 'onClick'");
        target.mAddAddress = Utils.castView(view, R.id.personal_receive_address_add_address, "field 'mAddAddress'", TextView.class);
        view2131296812 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.mEditLayout = Utils.findRequiredViewAsType(source, R.id.personal_receive_address_edit_layout, "field 'mEditLayout'", LinearLayout.class);
        // The back and second add buttons only need a click listener, so no activity field is
        // assigned for them.
        view = Utils.findRequiredView(source, R.id.personal_receive_address_back, "method 'onClick'");
        view2131296814 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_receive_address_add_address_2, "method 'onClick'");
        view2131296813 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PersonalReceiveAddressActivity target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before anything else, so the check above rejects every later call.
        this.target = null;

        target.mEditOrFinish = null;
        target.mNormalList = null;
        target.mNormalLayout = null;
        target.mEditList = null;
        target.mAddAddress = null;
        target.mEditLayout = null;

        view2131296824.setOnClickListener(null);
        view2131296824 = null;
        view2131296812.setOnClickListener(null);
        view2131296812 = null;
        view2131296814.setOnClickListener(null);
        view2131296814 = null;
        view2131296813.setOnClickListener(null);
        view2131296813 = null;
    }
}
