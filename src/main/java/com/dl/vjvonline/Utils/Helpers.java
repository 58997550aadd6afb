package com.dl.vjvonline.Utils;

import android.content.res.Resources;

public class Helpers {
    /**
     * Converts dp to whole pixels with the screen's density.
     */
    public static int convertDpToPixel(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
