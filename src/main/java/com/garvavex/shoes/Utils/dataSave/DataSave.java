/*
 * Stores and reads string values in one private preferences file. clear removes every key,
 * including the token that the background service reads when it connects.
 */
package com.garvavex.shoes.Utils.dataSave;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的用户数据 (SharedPreferences 文件 "data_save"), 键和值都是字符串.
 */
public class DataSave {
    private static final String FILE_NAME = "data_save";

    private DataSave() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 取值, 没有保存过时返回 defaultValue
     */
    public static String get(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    /**
     * 保存
     */
    public static void put(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * 清除全部保存的数据(退出登录等)
     */
    public static void clear(Context context) {
        preferences(context).edit().clear().apply();
    }
}
