/*
 * Stand-in for the RongIM chat SDK (not served by any registry reached here): a conversation's
 * type, which the app passes when it clears its private chats and which the conversation
 * behaviour callbacks carry.
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE
    }
}
