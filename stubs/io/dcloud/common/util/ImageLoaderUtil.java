package io.dcloud.common.util;

import android.content.Context;
import android.util.Log;

/** Stand-in for the DCloud runtime's image loader set-up, not served here: it logs each call. */
public class ImageLoaderUtil {

    public static void initImageLoader(Context context) {
        Log.d("ImageLoaderUtil", "initImageLoader");
    }

    public static void initImageLoaderL(Context context) {
        Log.d("ImageLoaderUtil", "initImageLoaderL");
    }
}
