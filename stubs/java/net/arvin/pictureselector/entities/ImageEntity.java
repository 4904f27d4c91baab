/*
 * Stand-in for the net.arvin PictureSelector library (not served by any registry reached here):
 * one chosen image, returned by the picker screen as a Parcelable in an ArrayList under the
 * extra "key2".
 */
package net.arvin.pictureselector.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageEntity implements Parcelable {
    private final String path;

    public ImageEntity(String path) {
        this.path = path;
    }

    protected ImageEntity(Parcel in) {
        path = in.readString();
    }

    /** The image file's absolute path. */
    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel in) {
            return new ImageEntity(in);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };
}
