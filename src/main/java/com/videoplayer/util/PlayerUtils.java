package com.videoplayer.util;

import java.util.Locale;

public final class PlayerUtils {

    private PlayerUtils() {
    }

    /**
     * Formats milliseconds as hours, minutes and seconds, hours always shown: 3723000 gives
     * 01:02:03.
     */
    public static String stringForTime2(int timeMs) {
        // Milliseconds under a second are dropped: 1999 gives 00:00:01. Hours do not wrap at 24.
        // Digits follow the default locale.
        int totalSeconds = timeMs / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60);
    }
}
