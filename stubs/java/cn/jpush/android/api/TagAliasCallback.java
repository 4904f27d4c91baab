/*
 * Stand-in for the JPush push SDK (not served by any registry reached here): the callback that
 * receives the outcome of setting the device's push alias and tags.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
