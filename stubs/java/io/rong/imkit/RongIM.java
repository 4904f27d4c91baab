/*
 * Stand-in for the RongIM chat SDK (not served by any registry reached here): the chat kit's
 * entry point. It keeps the user-info provider and a user-info cache, opens the app's own
 * conversation screen for a private chat through an ACTION_VIEW intent on
 * rong://<package>/conversation/private?targetId=...&title=... (the manifest gives
 * MessageConversationActivity that intent filter), and answers connect, logout, quiet hours and
 * clearing conversations through their callbacks on the main thread. There is no chat server:
 * connect accepts any non-empty token, and since nothing maps a token to its user, the id it
 * reports to onSuccess is the token itself. Nothing in the stand-in draws a conversation, so the
 * conversation behaviour listener is kept but never called.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM sInstance = new RongIM();

    private static UserInfoProvider sUserInfoProvider;
    private static boolean sCacheUserInfo;
    private static ConversationBehaviorListener sConversationBehaviorListener;

    private final Map<String, UserInfo> mUserInfoCache = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private boolean mConnected;

    private RongIM() {
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    /**
     * Connects with a token. An empty token (or the text "null") is refused through
     * onTokenIncorrect; any other one is accepted, reported through onSuccess with the token as
     * the user id, and the status listener is told CONNECTED.
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        sInstance.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token) || "null".equals(token)) {
                    sInstance.mConnected = false;
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    RongIMClient.reportConnectionStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    return;
                }
                sInstance.mConnected = true;
                if (callback != null) {
                    callback.onSuccess(token);
                }
                RongIMClient.reportConnectionStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
            }
        });
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    /**
     * Sets where user info comes from when it is not in the cache. With isCacheUserInfo true,
     * what the provider returns is kept in the cache.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        sConversationBehaviorListener = listener;
    }

    /**
     * Puts (or replaces) a user's info in the cache, keyed by the user id.
     */
    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        synchronized (mUserInfoCache) {
            mUserInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /**
     * Opens the private chat with targetId. Without a title, the user's cached or provided name
     * is used, else the id.
     */
    public void startPrivateChat(Context context, String targetId, String title) {
        if (context == null || TextUtils.isEmpty(targetId)) {
            throw new IllegalArgumentException("context and targetId are required");
        }
        if (TextUtils.isEmpty(title)) {
            UserInfo userInfo = getUserInfo(targetId);
            title = userInfo != null && userInfo.getName() != null ? userInfo.getName() : targetId;
        }
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.name().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Disconnects; the status listener is told DISCONNECTED if a connection was open.
     */
    public void logout() {
        if (mConnected) {
            mConnected = false;
            RongIMClient.reportConnectionStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    /**
     * The stand-in keeps no conversations on the device, so there is nothing to remove; the
     * callback is told it succeeded.
     */
    public void clearConversations(final RongIMClient.ResultCallback callback, Conversation.ConversationType... conversationTypes) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(Boolean.TRUE);
                }
            }
        });
    }

    /**
     * Sets the daily do-not-disturb period: startTime as HH:mm:ss and a span of 1 to 1439
     * minutes. A malformed time or span is refused with PARAMETER_ERROR. The stand-in shows no
     * chat notifications, so there is nothing further to silence.
     */
    public void setNotificationQuietHours(final String startTime, final int spanMinutes, final RongIMClient.OperationCallback callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (startTime == null || !startTime.matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d")
                        || spanMinutes <= 0 || spanMinutes >= 1440) {
                    if (callback != null) {
                        callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void removeNotificationQuietHours(final RongIMClient.OperationCallback callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private UserInfo getUserInfo(String userId) {
        UserInfo userInfo;
        synchronized (mUserInfoCache) {
            userInfo = mUserInfoCache.get(userId);
        }
        if (userInfo == null && sUserInfoProvider != null) {
            userInfo = sUserInfoProvider.getUserInfo(userId);
            if (userInfo != null && sCacheUserInfo) {
                refreshUserInfoCache(userInfo);
            }
        }
        return userInfo;
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }
}
