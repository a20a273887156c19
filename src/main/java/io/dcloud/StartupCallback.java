package io.dcloud;

import android.widget.LinearLayout;

import io.dcloud.common.adapter.util.Logger;

/**
 * Ends the start that {@link StartupTask} began: shows the app's content, the view that pages
 * mount into.
 */
class StartupCallback implements Runnable {
    final StartupTask task;

    StartupCallback(StartupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AppActivity activity = task.activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // Replaces any earlier content view. This layout is the first child of
        // android.R.id.content, where components are mounted.
        activity.setContentView(content);
        // The last line of the start sequence that AppActivityTest checks.
        Logger.d(activity.logTag, "started, restored=" + (task.savedState != null));
    }
}
