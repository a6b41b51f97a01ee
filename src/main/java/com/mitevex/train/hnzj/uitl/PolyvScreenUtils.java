/*
 * Screen-size helpers: one sizes a 16:9 video area from the display width, and the other reports
 * whether the current configuration is landscape.
 */
package com.mitevex.train.hnzj.uitl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕工具
 */
public class PolyvScreenUtils {

    /**
     * The 16:9 video height for the screen width: width * 9 / 16 pixels.
     */
    public static int generateHeight16_9(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The multiplication comes before the division and the fraction is dropped, so a
        // 1080-pixel-wide screen gives 1080 * 9 / 16 = 607.
        return dm.widthPixels * 9 / 16;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
