package com.google.android.exoplayer2.util;

/** Stand-in for ExoPlayer's logger, not served here: it writes to Android's log. */
public final class Log {

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
