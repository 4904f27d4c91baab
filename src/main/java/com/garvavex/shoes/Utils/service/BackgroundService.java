/*
 * Keeps a chat connection open for the signed-in user: each start command reads the saved token
 * and connects. A status listener, set once per service instance, watches for the account being
 * signed in elsewhere. On that event the service clears local data, logs out, finishes the portal
 * screens and opens the login screen marked as offline.
 */
package com.garvavex.shoes.Utils.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.garvavex.shoes.Login.LoginActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 后台服务
 * 每次启动时用本地保存的 "token" 连接融云, 并监听连接状态:
 * 账号在别的设备上登录时退出登录, 打开登录页 (带 "state", 登录页据此弹出下线提示).
 */
public class BackgroundService extends Service {

    private static final String TAG = "BackgroundService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                Log.e(TAG, "connection status: " + status);
                if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                    onKickedOffline();
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        connect();
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // connect again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Clears the process-wide listener so it no longer calls into a destroyed service.
        RongIM.setConnectionStatusListener(null);
        super.onDestroy();
    }

    /**
     * 连接融云, 没有保存 token (未登录) 时不连接
     */
    private void connect() {
        // Prefixing "" turns a null result into the text "null", which the next check treats like
        // an empty token.
        String token = "" + DataSave.get(this, "token", "");
        if (token.length() == 0 || token.equals("null")) {
            return;
        }
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "token incorrect");
            }

            @Override
            public void onSuccess(String userId) {
                Log.e(TAG, "connected: " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "connect error: " + errorCode);
            }
        });
    }

    /**
     * 被挤下线: 同设置页的退出登录, 清空本地数据, 断开融云, 关闭主页
     */
    private void onKickedOffline() {
        // Data is cleared first, so a later connect finds no token and stays disconnected.
        DataSave.clear(this);
        RongIM.getInstance().logout();
        FinishContainer.getInstance().removeActivityByName(PortalActivity.class.getCanonicalName());
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("state", "offline");
        // Needed because the activity is started from a service rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
