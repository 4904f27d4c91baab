/*
 * Stand-in for the BGAQRCode camera scanner library (not served by any registry reached here):
 * the scanner view. There is no camera here; the "camera" is an image file: the System property
 * qrcode.image, or else scan.png in the app's external cache folder (its cache folder when there
 * is none). startCamera reports onScanQRCodeOpenCameraError when that file does not exist;
 * startSpot reads the file once on a background thread and, when a code is found in it, reports
 * its text to onScanQRCodeSuccess on the main thread (no code found: nothing is reported, as with
 * a camera that sees no code). The view draws the scan box: square for QR codes, wide and low
 * after changeToScanBarcodeStyle.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.FrameLayout;

import java.io.File;

public abstract class QRCodeView extends FrameLayout {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBox = new Rect();

    private Delegate mDelegate;
    private boolean mCameraOpen;
    private boolean mBarcodeStyle;
    /** Counts startSpot calls, so an answer from a scan that was stopped is dropped. */
    private int mSpotGeneration;
    private boolean mSpotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        mMaskPaint.setColor(Color.parseColor("#99000000"));
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(dp(2));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** The image file that stands in for the camera's picture. */
    protected File getImageFile() {
        String path = System.getProperty("qrcode.image");
        if (path != null && path.length() > 0) {
            return new File(path);
        }
        File dir = getContext().getExternalCacheDir();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        return new File(dir, "scan.png");
    }

    public void startCamera() {
        mCameraOpen = getImageFile().isFile();
        if (!mCameraOpen) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDelegate != null) {
                        mDelegate.onScanQRCodeOpenCameraError();
                    }
                }
            });
        }
    }

    public void stopCamera() {
        stopSpot();
        mCameraOpen = false;
    }

    public void changeToScanBarcodeStyle() {
        mBarcodeStyle = true;
        invalidate();
    }

    /**
     * Looks for a code in the image once. Opens the "camera" first if it is not open; nothing
     * happens when it cannot be opened.
     */
    public void startSpot() {
        if (!mCameraOpen) {
            mCameraOpen = getImageFile().isFile();
            if (!mCameraOpen) {
                return;
            }
        }
        final File file = getImageFile();
        final int generation = ++mSpotGeneration;
        mSpotting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String decoded;
                try {
                    decoded = processData(file);
                } catch (RuntimeException e) {
                    Log.e("QRCodeView", "decoding " + file + ": " + e);
                    decoded = null;
                }
                final String result = decoded;
                if (result == null) {
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSpotting && generation == mSpotGeneration && mDelegate != null) {
                            mSpotting = false;
                            mDelegate.onScanQRCodeSuccess(result);
                        }
                    }
                });
            }
        }, "QRCodeView-spot").start();
    }

    public void stopSpot() {
        mSpotting = false;
        mSpotGeneration++;
    }

    /**
     * Decodes the code in the image file; null when the file cannot be read or holds no code.
     * Runs on a background thread.
     */
    protected abstract String processData(File imageFile);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int boxWidth = Math.min(width, height) * 2 / 3;
        int boxHeight = mBarcodeStyle ? boxWidth / 2 : boxWidth;
        if (mBarcodeStyle) {
            boxWidth = width * 5 / 6;
        }
        int left = (width - boxWidth) / 2;
        int top = (height - boxHeight) / 2;
        mBox.set(left, top, left + boxWidth, top + boxHeight);
        canvas.drawRect(0, 0, width, mBox.top, mMaskPaint);
        canvas.drawRect(0, mBox.top, mBox.left, mBox.bottom, mMaskPaint);
        canvas.drawRect(mBox.right, mBox.top, width, mBox.bottom, mMaskPaint);
        canvas.drawRect(0, mBox.bottom, width, height, mMaskPaint);
        canvas.drawRect(mBox, mBorderPaint);
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
