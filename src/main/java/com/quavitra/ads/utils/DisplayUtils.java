/*
 * Converts dp to pixels and reads the screen size from the context's current display metrics.
 */
package com.quavitra.ads.utils;

import android.content.Context;

/**
 * Screen size and dp conversion from the context's display metrics.
 */
public class DisplayUtils {

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel: 10 dp at density
     * 2.625 gives 26.25 + 0.5, which becomes 26.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
