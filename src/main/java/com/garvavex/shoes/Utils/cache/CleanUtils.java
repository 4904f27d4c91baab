/*
 * Empties the app's internal and external cache directories, deleting everything inside them while
 * leaving the directories themselves in place.
 */
package com.garvavex.shoes.Utils.cache;

import android.content.Context;

import java.io.File;

/**
 * 清理缓存
 */
public class CleanUtils {

    private CleanUtils() {
    }

    /**
     * 清除本应用的缓存目录(内部和外部 cache 下的文件); 保存的用户数据(DataSave)不动
     */
    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * 删除目录下的全部文件和子目录, 目录本身保留
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A directory is emptied first because File.delete removes only empty directories;
                // a failed delete is not reported.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
