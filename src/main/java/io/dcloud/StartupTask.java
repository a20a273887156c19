/*
 * Runnable that runs an activity's startup steps in order: device paths and image loaders, a
 * "ba_pull" event, the launch intent, the log tag, then startAfterInit with a callback.
 */
package io.dcloud;

import android.os.Bundle;

import io.dcloud.common.adapter.util.DeviceInfo;
import io.dcloud.common.adapter.util.Logger;
import io.dcloud.common.util.ImageLoaderUtil;

class StartupTask
        implements Runnable {
    final AppActivity activity;
    final Bundle savedState;

    StartupTask(AppActivity activity, Bundle bundle) {
        this.activity = activity;
        savedState = bundle;
    }

    @Override
    public void run() {
        DeviceInfo.initPath(activity.that);
        ImageLoaderUtil.initImageLoader(activity.that);
        ImageLoaderUtil.initImageLoaderL(activity.that);
        EventDispatcher.dispatchEvent(activity, null, "ba_pull", null);
        AppActivity.handleIntent(activity, activity.getIntent());
        // Built after handleIntent, so the tag uses whatever appId that call leaves on the
        // activity.
        activity.logTag = "Main_Path_" + activity.appId;
        io.dcloud.feature.internal.splash.SplashTracker.mark("Main_App");
        Logger.d(activity.logTag, "onCreate appid=" + activity.appId);
        // The callback gets this task, and through it both the activity and savedState.
        AppActivity.startAfterInit(activity, new StartupCallback(this));
    }
}
