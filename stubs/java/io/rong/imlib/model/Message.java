/*
 * Stand-in for the RongIM chat SDK (not served by any registry reached here): a chat message.
 * The app only receives it as a parameter of the conversation behaviour callbacks, and reads
 * nothing from it.
 */
package io.rong.imlib.model;

public class Message {
}
