package com.dl.vjvonline.Utils;

import android.content.Context;
import android.content.res.Resources;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Helpers {
    private static RequestQueue requestQueue;

    /**
     * Converts dp to whole pixels with the screen's density.
     */
    public static int convertDpToPixel(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The app's one Volley queue, made on first use, so no screen or tap starts dispatcher threads
     * of its own that are never stopped.
     */
    public static synchronized RequestQueue requestQueue(Context context) {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }
}
