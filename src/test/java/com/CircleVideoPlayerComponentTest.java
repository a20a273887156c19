/*
 * Drives two circle players to check that only one plays at a time. A tap on a poster's play
 * button starts that player, and the other player returns to idle with its poster shown again. The
 * test then expects the second player to be paused after an activity pause, idle after the first
 * component is released, and idle after an activity destroy. It uses the play-state numbers
 * documented in Host.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.lanretor.component.ListVideoControlView;
import com.videoplayer.player.VideoView;

import io.dcloud.feature.uniapp.ui.action.AbsComponentData;

import org.junit.Test;

public class CircleVideoPlayerComponentTest extends Host {

    CircleVideoPlayerComponent circle(String url) {
        CircleVideoPlayerComponent circle = mount(new CircleVideoPlayerComponent(instance, null, new AbsComponentData()), 200);
        circle.setPoster("");
        // Expects an empty poster set before any url to leave the view without a controller.
        assertNull(circle.getHostView().getVideoView().getController());
        circle.setUrl(url);
        circle.setPoster("https://example.com/poster.jpg");
        return circle;
    }

    static ListVideoControlView poster(CircleVideoPlayerComponent circle) {
        return find(circle.getHostView(), ListVideoControlView.class);
    }

    static void tapPlay(CircleVideoPlayerComponent circle) {
        // Child 1 is the play button; child 0 is the poster image.
        poster(circle).getChildAt(1).performClick();
        // Advances the main looper one second so the shadow media player can prepare and start.
        idle(1000);
    }

    @Test
    public void playsOneAtATimeAndReleases() {
        CircleVideoPlayerComponent first = circle(VOD), second = circle(SECOND);
        VideoView firstView = first.getHostView().getVideoView(), secondView = second.getHostView().getVideoView();
        assertEquals(View.VISIBLE, poster(first).getVisibility());
        tapPlay(first);
        assertEquals(3, firstView.getCurrentPlayState());
        assertEquals(View.GONE, poster(first).getVisibility());
        tapPlay(second);
        assertEquals(0, firstView.getCurrentPlayState());
        assertEquals(View.VISIBLE, poster(first).getVisibility());
        assertEquals(3, secondView.getCurrentPlayState());
        second.onActivityPause();
        assertEquals(4, secondView.getCurrentPlayState());
        second.onActivityResume();
        first.release();
        assertEquals(0, secondView.getCurrentPlayState());
        tapPlay(second);
        second.onActivityDestroy();
        assertEquals(0, secondView.getCurrentPlayState());
    }
}
