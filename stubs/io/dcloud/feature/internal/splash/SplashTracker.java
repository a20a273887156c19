package io.dcloud.feature.internal.splash;

import android.util.Log;

/** Stand-in for the DCloud runtime's start-up tracker, not served here: it logs each mark. */
public class SplashTracker {

    public static void mark(String name) {
        Log.d("SplashTracker", name);
    }
}
