/*
 * Stand-in for the RongIM chat SDK (not served by any registry reached here): the chat kit's
 * displayed form of a message. The app only names it as the parameter type of
 * MessageListAdapter.bindView, and reads nothing from it.
 */
package io.rong.imkit.model;

public class UIMessage {
}
