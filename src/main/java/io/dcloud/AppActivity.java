/*
 * Launcher activity that stores itself in that and passes itself and onCreate's saved state to a
 * startup task. handleIntent copies the appid extra into appId, and startAfterInit runs the given
 * callback at once on the calling thread.
 */
package io.dcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's launcher activity: its start is {@link StartupTask}.
 */
public class AppActivity extends Activity {

    public Activity that;
    public String appId;
    public String logTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        that = this;
        new StartupTask(this, savedInstanceState).run();
    }

    static void handleIntent(AppActivity activity, Intent intent) {
        activity.appId = intent.getStringExtra("appid");
    }

    static void startAfterInit(AppActivity activity, StartupCallback callback) {
        callback.run();
    }
}
