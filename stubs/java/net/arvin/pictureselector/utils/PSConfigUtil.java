/*
 * Stand-in for the net.arvin PictureSelector library (not served by any registry reached here):
 * the picker's settings and the call that opens it. showSelector starts
 * net.arvin.pictureselector.views.SelectorActivity for a result; it answers RESULT_OK with the
 * chosen images as ArrayList<ImageEntity> under the extra "key2". The stand-in screen has no
 * camera and no crop step, so it offers neither whatever setCanTakePhoto and setCanCrop say (the
 * callers turn both off).
 */
package net.arvin.pictureselector.utils;

import android.app.Activity;
import android.content.Intent;

import net.arvin.pictureselector.views.SelectorActivity;

public class PSConfigUtil {

    private static final PSConfigUtil sInstance = new PSConfigUtil();

    private boolean canCrop;
    private boolean canTakePhoto;
    private int maxCount = 9;
    private int statusBarColor;

    private PSConfigUtil() {
    }

    public static PSConfigUtil getInstance() {
        return sInstance;
    }

    public PSConfigUtil setCanCrop(boolean canCrop) {
        this.canCrop = canCrop;
        return this;
    }

    public PSConfigUtil setCanTakePhoto(boolean canTakePhoto) {
        this.canTakePhoto = canTakePhoto;
        return this;
    }

    /** The most images the user may choose. */
    public PSConfigUtil setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** The picker screen's status bar colour, as a colour resource id. */
    public PSConfigUtil setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
        return this;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public void showSelector(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectorActivity.class), requestCode);
    }
}
