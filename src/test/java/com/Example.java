/*
 * A runnable sample that exercises each host component once. A vod player is seeked, played and
 * given a countdown, then switched to a live url through JSON params, and a casting overlay gets
 * states and progress. A short video feed gets two items, and a circle player is started by
 * tapping its play button. Each component then gets pause, resume and destroy in turn. Results are
 * printed, not asserted.
 */
package com;

import com.lanretor.component.TpView;

import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.UniVContainer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The start (mvn -B test -Dtest=Example): the host's part with sample input. */
public class Example extends Host {

    @Test
    public void run() {
        System.out.println("app started: " + activity.logTag);
        VideoPlayerComponent player = mount(new VideoPlayerComponent(instance, null, new AbsComponentData()), 300);
        player.setUrl(VOD);
        // Each idle call advances the main looper so queued prepares and timers run.
        idle(1000);
        player.seekTo(30000);
        player.play("", false);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        player.startCountDown(2000);
        // Three seconds lets the two-second countdown reach its end.
        idle(3000);
        player.playWithParams("{\"url\":\"" + LIVE + "\",\"isLive\":true,\"auto\":true,\"title\":\"Live\"}");
        idle(1000);

        TpView tpView = new TpView(activity);
        tpView.setVideoView(player.getHostView().getVideoView());
        player.getHostView().addView(tpView);
        tpView.setShowProgressBar(true);
        tpView.setTpState(TpView.TP_LINKING);
        tpView.setTpState(TpView.TP_LINKED, "Casting to the living room");
        tpView.setProgress(200000, 50000);

        ShortVideoPlayerComponent shortPlayer = mount(new ShortVideoPlayerComponent(instance, null, new AbsComponentData()), 300);
        shortPlayer.play("[{\"url\":\"" + VOD + "\",\"title\":\"One\"},{\"url\":\"" + SECOND + "\",\"title\":\"Two\"}]");
        idle(1000);

        CircleVideoPlayerComponent circle = mount(new CircleVideoPlayerComponent(instance, null, new AbsComponentData()), 200);
        circle.setUrl(SECOND);
        circle.setPoster("https://example.com/poster.jpg");
        find(circle.getHostView(), com.lanretor.component.ListVideoControlView.class).getChildAt(1).performClick();
        idle(1000);

        for (UniVContainer<?> component : new UniVContainer<?>[]{player, shortPlayer, circle}) {
            component.onActivityPause();
            component.onActivityResume();
            component.onActivityDestroy();
        }
    }
}
