/*
 * Stand-in for the RongIM chat SDK (not served by any registry reached here): the callback types
 * of the chat client and its connection status. There is no chat server behind it; the device's
 * side of a connection status (for example "signed in on another device") is handed in through
 * reportConnectionStatus, which passes it to the registered listener on the main thread.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

public class RongIMClient {

    private static ConnectionStatusListener sConnectionStatusListener;

    /**
     * Registers the listener that receives connection status changes; null removes it.
     */
    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sConnectionStatusListener = listener;
    }

    /**
     * Hands a connection status to the registered listener, on the main thread. Nothing happens
     * when no listener is registered.
     */
    public static void reportConnectionStatus(final ConnectionStatusListener.ConnectionStatus status) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(status);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(status);
                }
            });
        }
    }

    private static void deliver(ConnectionStatusListener.ConnectionStatus status) {
        ConnectionStatusListener listener = sConnectionStatusListener;
        if (listener != null) {
            listener.onChanged(status);
        }
    }

    public enum ErrorCode {
        /** A parameter was out of range or badly formed. */
        PARAMETER_ERROR
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED,
            DISCONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT
        }
    }
}
