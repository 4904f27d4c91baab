/*
 * Stand-in for the ShareSDK social sharing SDK (not served by any registry reached here): a share
 * platform backed by a client app on the device. isClientValid looks the client's package up
 * through PackageManager. share() hands the title, text and link to that client with an
 * ACTION_SEND intent and reports onComplete once the client has been started; without the
 * client, or when it cannot be started, it reports onError. Results reach the listener on the
 * main thread.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;

    /** The action code passed to the listener for a share. */
    private static final int ACTION_SHARE = 9;

    private final String mName;
    private final String mClientPackage;
    private PlatformActionListener mListener;

    protected Platform(String name, String clientPackage) {
        mName = name;
        mClientPackage = clientPackage;
    }

    /**
     * True when the platform's client app is installed on the device.
     */
    public boolean isClientValid() {
        Context context = ShareSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(mClientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams params) {
        Throwable error = null;
        Context context = ShareSDK.getContext();
        if (context == null || !isClientValid()) {
            error = new IllegalStateException(mName + ": client " + mClientPackage + " is not installed");
        } else {
            StringBuilder text = new StringBuilder();
            if (params.getText() != null) {
                text.append(params.getText());
            }
            if (params.getUrl() != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(params.getUrl());
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(mClientPackage);
            intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (RuntimeException e) {
                error = e;
            }
        }
        final Throwable result = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener listener = mListener;
                if (listener == null) {
                    return;
                }
                if (result == null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    listener.onError(Platform.this, ACTION_SHARE, result);
                }
            }
        });
    }

    public static class ShareParams {
        private String mTitle;
        private String mText;
        private Bitmap mImageData;
        private String mUrl;
        private int mShareType;

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setText(String text) {
            mText = text;
        }

        public String getText() {
            return mText;
        }

        public void setImageData(Bitmap imageData) {
            mImageData = imageData;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setShareType(int shareType) {
            mShareType = shareType;
        }
    }
}
