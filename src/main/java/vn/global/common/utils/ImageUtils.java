/*
 * Converts density-independent sizes to pixels and rounds the result: at density 2.0, 24 dp gives
 * 48 px, and 3 dp at 1.5 rounds 4.5 up to 5.
 */
package vn.global.common.utils;

import android.content.Context;

public class ImageUtils {

    /**
     * The pixels that the given dp take on this display.
     */
    public static int getDisplayDp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
