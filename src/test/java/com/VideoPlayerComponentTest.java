/*
 * Checks the page-facing methods of the video player component against the VideoView it hosts.
 * Each test mounts a fresh component at height 400 and reads the view's play state as a number.
 * Through this state the tests follow controller choice, parameter parsing, poster, core
 * selection, seeking, screen modes, gestures, title, countdown, events and lifecycle. The helpers
 * set a URL and wait for playback, read controller sub-views, and send touches at a fixed height
 * of 100. A few checks read private fields of the view through the field helper.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.lanretor.R;
import com.lanretor.component.PrepareView;
import com.videoplayer.player.VideoView;

import io.dcloud.feature.uniapp.ui.action.AbsComponentData;

import org.junit.Before;
import org.junit.Test;

import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;

public class VideoPlayerComponentTest extends Host {

    VideoPlayerComponent player;
    VideoView view;

    @Before
    public void mountPlayer() {
        player = mount(new VideoPlayerComponent(instance, null, new AbsComponentData()), 400);
        view = player.getHostView().getVideoView();
    }

    /**
     * Waits 1000 ms after setting the URL so preparation ends before the test asserts a state.
     */
    void play(String url) {
        player.setUrl(url);
        idle(1000);
    }

    int state() {
        return view.getCurrentPlayState();
    }

    String titleText() {
        return ((TextView) view.getTitleView().findViewById(R.id.title)).getText().toString();
    }

    View vodBar(int id) {
        return view.getController().getVodControlView().findViewById(id);
    }

    void touch(int action, float x) {
        // Each event uses one timestamp and y = 100, so only the action and the horizontal
        // position change between touches.
        view.getController().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
    }

    @Test
    public void urlPicksControllerAndPlays() {
        player.setUrl("");
        // An empty URL is never handed to the view.
        assertNull(view.getUrl());
        play(VOD);
        assertEquals(3, state());
        assertNotNull(view.getController().getVodControlView());
        // Uses a second component so the live URL is checked on a view that has not played a VOD.
        VideoPlayerComponent live = mount(new VideoPlayerComponent(instance, null, new AbsComponentData()), 400);
        view = live.getHostView().getVideoView();
        live.setUrl(LIVE);
        idle(1000);
        assertEquals(3, state());
        // A live URL gets a controller without the VOD bar but with a live control view.
        assertNull(view.getController().getVodControlView());
        assertNotNull(view.getController().getControlView());
    }

    @Test
    public void playReplacesWhatPlays() {
        play(VOD);
        player.play("", false);
        // An empty URL shows this toast, and the current video keeps playing.
        assertEquals("请输入Url", getTextOfLatestToast());
        assertEquals(3, state());
        player.play(LIVE, true);
        idle(1000);
        assertEquals(LIVE, view.getUrl());
        assertNull(view.getController().getVodControlView());
        assertEquals(3, state());
    }

    @Test
    public void playWithParams() {
        // In the JSON, errorMsg is the text of the error view, disableFullScreen hides the
        // fullscreen button, title fills the title view and hideTitle hides it.
        player.playWithParams("{\"url\":\"" + VOD + "\",\"auto\":true,\"errorMsg\":\"Gone\",\"disableFullScreen\":true,"
                + "\"title\":\"Sample\",\"hideTitle\":true}");
        idle(1000);
        assertEquals(3, state());
        assertEquals("Gone", ((TextView) find(view, ErrorView.class).findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, vodBar(R.id.fullscreen).getVisibility());
        assertEquals("Sample", titleText());
        assertEquals(View.GONE, view.getTitleView().getVisibility());
        // Parameters with no url leave the current playback running.
        player.playWithParams("{\"title\":\"No url\"}");
        assertEquals(3, state());
        player.playWithParams("not json");
        // Text that is not JSON shows a toast starting with "param data error:".
        assertTrue(getTextOfLatestToast().startsWith("param data error:"));
    }

    @Test
    public void posterShowsUntilPlaying() {
        View poster = player.getHostView().getThumbView();
        player.setPoster("https://example.com/poster.jpg");
        // The poster is visible before playback and is hidden once the video plays.
        assertEquals(View.VISIBLE, poster.getVisibility());
        play(VOD);
        assertEquals(View.GONE, poster.getVisibility());
        player.setPoster("https://example.com/poster.jpg");
        player.hidePoster();
        assertEquals(View.GONE, poster.getVisibility());
    }

    @Test
    public void coreIsTakenWhenThePlayerIsMade() throws Exception {
        player.setCore("ijk");
        // The unknown name leaves "ijk" in place, and the view reads the core only when its player
        // is built.
        player.setCore("unknown");
        play(VOD);
        assertEquals(IjkPlayerFactory.class, field(view, "mPlayerFactory").getClass());
        player.setCore("media");
        // A new core takes effect only on replay, which rebuilds the player.
        player.replay();
        assertEquals(AndroidMediaPlayerFactory.class, field(view, "mPlayerFactory").getClass());
        player.setCore("");
        player.replay();
        // An empty core name goes back to the Exo factory.
        assertEquals(ExoMediaPlayerFactory.class, field(view, "mPlayerFactory").getClass());
    }

    @Test
    public void playback() {
        player.replay();
        // Replay with no URL set leaves the view idle at state 0.
        assertEquals(0, state());
        play(VOD);
        player.pause();
        assertEquals(4, state());
        player.resume();
        player.seekTo(30000);
        idle(100);
        assertTrue(view.getCurrentPosition() >= 30000);
        player.replay();
        idle(1000);
        assertEquals(3, state());
        // Replay starts again from the beginning, so the position drops below the 30000 ms seek.
        assertTrue(view.getCurrentPosition() < 30000);
    }

    @Test
    public void screen() throws Exception {
        play(VOD);
        player.startFullScreen();
        view.getController().setLocked(true);
        // While the controller is locked, back is consumed but fullscreen stays on.
        assertTrue(player.onActivityBack());
        assertTrue(view.isFullScreen());
        view.getController().setLocked(false);
        assertTrue(player.onActivityBack());
        assertFalse(view.isFullScreen());
        // Leaving fullscreen restores portrait orientation on the Activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        player.startTinyScreen();
        assertTrue(view.isTinyScreen());
        player.stopTinyScreen();
        assertFalse(view.isTinyScreen());
        player.setScaleType(3);
        player.setScaleType(7);
        // After scale type 3 and then 7, the view's scale field is expected to read 0.
        assertEquals(0, field(view, "mCurrentScreenScaleType"));
    }

    @Test
    public void controls() {
        play(VOD);
        player.enableSeekBar(false);
        idle(1000);
        assertFalse(vodBar(R.id.seekBar).isEnabled());
        player.enableSeekBar(true);
        idle(1000);
        assertTrue(vodBar(R.id.seekBar).isEnabled());

        player.enableLongClickSpeed();
        player.setLongClickSpeed(5);
        touch(MotionEvent.ACTION_DOWN, 100);
        // The touch is held past the long-press timeout, which switches playback to 3x until the
        // finger lifts.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        assertEquals(3f, view.getSpeed(), 0);
        touch(MotionEvent.ACTION_UP, 100);
        assertEquals(1f, view.getSpeed(), 0);

        player.enableGesture();
        long position = view.getCurrentPosition();
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 120);
        touch(MotionEvent.ACTION_MOVE, 140);
        touch(MotionEvent.ACTION_UP, 140);
        idle(100);
        // A 40-pixel drag to the right from x = 100 to x = 140 should seek forward by more than 10
        // seconds.
        assertTrue(view.getCurrentPosition() > position + 10000);

        player.showBackWhenLoading();
        PrepareView prepareView = view.getPrepareView();
        // The back button added to the prepare view is its last child, and clicking it fires
        // "back".
        prepareView.getChildAt(prepareView.getChildCount() - 1).performClick();
        assertTrue(events.contains("back"));
    }

    @Test
    public void title() {
        play(VOD);
        player.setTitle("Sample");
        player.setTitle("");
        // An empty title is ignored, so the earlier title stays.
        assertEquals("Sample", titleText());
        player.hideTitleView();
        assertEquals(View.GONE, view.getTitleView().getVisibility());
        player.showTitleView();
        assertEquals(View.VISIBLE, view.getTitleView().getVisibility());
    }

    @Test
    public void countDown() {
        player.startCountDown(1000);
        // A 1000 ms countdown is rejected with this toast.
        assertEquals("时间戳错误", getTextOfLatestToast());
        player.startCountDown(3000);
        idle(2000);
        assertFalse(events.contains("onCountDownEnd"));
        idle(1500);
        // A 3000 ms countdown has not ended after 2000 ms but has ended by 3500 ms.
        assertTrue(events.contains("onCountDownEnd"));
    }

    @Test
    public void events() {
        play(VOD);
        assertTrue(events.contains("onPlayStateChanged {detail={state=3}}"));
        // Each state event carries its value under detail, as a map with a state key.
        assertTrue(events.contains("onPlayerStateChanged {detail={state=10}}"));
        view.getController().show();
        assertTrue(events.contains("onControllerStateChange {detail={state=1}}"));
        view.getController().hide();
        assertTrue(events.contains("onControllerStateChange {detail={state=0}}"));
        player.play(BROKEN, false);
        idle(1000);
        // A URL that cannot play puts the view in state -1, which shows the error view.
        assertEquals(-1, state());
        find(view, ErrorView.class).findViewById(R.id.status_btn).performClick();
        // The error view's retry button fires "replay".
        assertTrue(events.contains("replay"));
    }

    @Test
    public void lifecycle() {
        play(VOD);
        player.onActivityPause();
        assertEquals(4, state());
        player.onActivityResume();
        assertEquals(3, state());
        player.onActivityDestroy();
        // An Activity pause gives state 4, a resume returns to 3, and destroy releases the view to
        // 0.
        assertEquals(0, state());
    }
}
