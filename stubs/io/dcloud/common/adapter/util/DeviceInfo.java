package io.dcloud.common.adapter.util;

import android.content.Context;

/** Stand-in for the DCloud runtime's device paths, not served here: it keeps the app's files folder. */
public class DeviceInfo {

    public static String sBaseFsRootPath;

    public static void initPath(Context context) {
        sBaseFsRootPath = context.getFilesDir().getPath();
    }
}
