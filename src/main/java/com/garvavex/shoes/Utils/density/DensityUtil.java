/*
 * Converts density-independent sizes to pixels, rounding to the nearest pixel; for example, 5 dp
 * at density 2.75 gives 13.75 + 0.5, so 14.
 */
package com.garvavex.shoes.Utils.density;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
