/*
 * Extends the imkit message list adapter with a subclass whose bindView only delegates to the
 * parent, so rows render exactly as the library draws them.
 */
package com.garvavex.shoes.Message.adapter;

import android.content.Context;
import android.view.View;

import io.rong.imkit.model.UIMessage;

public class ConversationListAdapterEx extends io.rong.imkit.widget.adapter.MessageListAdapter {
    public ConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        super.bindView(v, position, data);
    }
}
