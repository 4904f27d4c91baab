/*
 * Stand-in for the RongIM chat SDK (not served by any registry reached here): the chat kit's
 * message list adapter, which the app subclasses (Message/adapter/ConversationListAdapterEx).
 * The stand-in chat has no message rows of its own, so binding a row leaves the view as it is.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;

import io.rong.imkit.model.UIMessage;

public class MessageListAdapter {
    protected final Context mContext;

    public MessageListAdapter(Context context) {
        mContext = context;
    }

    protected void bindView(View v, int position, UIMessage data) {
    }
}
