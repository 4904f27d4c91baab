/*
 * Helpers for image files: a fixed temporary photo file in the cache, Base64 text of a file's
 * bytes, and saving a remote or local image into a shared pictures folder. Failures are logged and
 * returned as an empty string instead of being thrown. The copy and close helpers leave stream
 * ownership with the caller.
 */
package com.garvavex.shoes.Utils.img;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 图片工具
 */
public class ImgUtil {
    private static final String TAG = "ImgUtil";

    private ImgUtil() {
    }

    /**
     * 拍照时相机写入的临时文件(应用的缓存目录下)
     */
    public static File getTempPhoto(Context context) {
        // The external cache can be null when shared storage is unavailable, so the internal cache
        // is used instead.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is fixed, so each photo replaces the previous one.
        return new File(dir, "temp_photo.jpg");
    }

    /**
     * 文件内容转 base64 字符串(不换行), 读取失败返回 ""
     */
    public static String fileToString(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The whole file is held in memory before encoding, and NO_WRAP keeps the result on
            // one line.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            Log.e(TAG, "fileToString " + file, e);
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * 把网络图片(或本地图片)保存到相册目录 Pictures/shoes 下, 返回保存的路径, 失败返回 "".
     * 会访问网络, 须在子线程调用.
     */
    public static String saveImage(String url) {
        if (url == null || url.length() == 0) {
            return "";
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shoes");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "saveImage: cannot create " + dir);
            return "";
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + extension(url));
        InputStream in = null;
        OutputStream out = null;
        try {
            // Text with a scheme is downloaded; anything else is read as a local file path.
            if (url.contains("://")) {
                URLConnection connection = new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                // Only HTTP connections have a status. For example, 404 gives 404 / 100 = 4, so
                // the save fails, while any 2xx code passes.
                if (connection instanceof HttpURLConnection
                        && ((HttpURLConnection) connection).getResponseCode() / 100 != 2) {
                    Log.e(TAG, "saveImage: " + url + " answered " + ((HttpURLConnection) connection).getResponseCode());
                    return "";
                }
                in = connection.getInputStream();
            } else {
                in = new FileInputStream(url);
            }
            out = new FileOutputStream(file);
            copy(in, out);
            return file.getPath();
        } catch (IOException e) {
            Log.e(TAG, "saveImage " + url, e);
            // The output is closed and nulled before the partial file is deleted, so the handle is
            // released first and finally does not close it again.
            close(out);
            out = null;
            file.delete();
            return "";
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * 取 url 里文件名的扩展名(.jpg .png ...), 没有时用 .jpg
     */
    private static String extension(String url) {
        String path = url;
        // Example: "a/b.PNG?x=1" loses its query, which leaves "b.PNG" with the dot at index 1 and
        // 4 characters from it, so the result is ".png".
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // The suffix must be 2 to 5 characters including the dot, so a name ending in "x." or with
        // a long tail after its last dot falls back to .jpg.
        if (dot >= 0 && name.length() - dot <= 5 && name.length() - dot > 1) {
            return name.substring(dot).toLowerCase();
        }
        return ".jpg";
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
