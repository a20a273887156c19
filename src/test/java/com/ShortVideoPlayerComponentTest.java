/*
 * Checks that the short-video component plays whichever list page the list settles on, with one
 * VideoView moved between pages. Each test starts from the component mounted at height 400 and
 * given a two-entry playlist. The first test walks through first play, scrolling to the second
 * entry, the fired events, the back button and a malformed playlist. The second test takes the
 * same view through pause, resume and the Activity lifecycle calls.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.videoplayer.player.VideoView;

import io.dcloud.feature.uniapp.ui.action.AbsComponentData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShortVideoPlayerComponentTest extends Host {

    ShortVideoPlayerComponent player;
    VideoView view;

    @Before
    public void mountPlayer() {
        player = mount(new ShortVideoPlayerComponent(instance, null, new AbsComponentData()), 400);
        view = player.getHostView().getVideoView();
        // The playlist is a JSON array of objects, each with a url and a title shown on its page.
        player.play("[{\"url\":\"" + VOD + "\",\"title\":\"One\"},{\"url\":\"" + SECOND + "\",\"title\":\"Two\"}]");
        // Gives the player time to prepare, so the first page is already playing when each test
        // begins.
        idle(1000);
    }

    @Test
    public void playsThePageTheListRestsOn() {
        assertEquals(VOD, view.getUrl());
        assertEquals(3, view.getCurrentPlayState());
        ListView list = find(player.getHostView(), ListView.class);
        ViewGroup page = (ViewGroup) list.getChildAt(0);
        assertEquals(400, page.getHeight());
        assertEquals(view.getParent(), page);
        // The page's last child is the title label, so the first entry's title should read "One".
        assertEquals("One", ((TextView) page.getChildAt(page.getChildCount() - 1)).getText().toString());
        list.setSelection(1);
        idle(100);
        // The component switches videos when scrolling stops, so after moving the selection the
        // test calls the list's scroll listener with SCROLL_STATE_IDLE.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle(1000);
        assertEquals(SECOND, view.getUrl());
        assertEquals(3, view.getCurrentPlayState());
        // The video view has moved into the page now at the top of the list.
        assertEquals(list.getChildAt(0), view.getParent());
        assertTrue(events.contains("onScrollStateChanged {detail={state=0}}"));
        assertTrue(events.contains("onPlayStateChanged {detail={state=3}}"));
        player.getHostView().getBackView().performClick();
        assertTrue(events.contains("back"));
        // A truncated array shows a toast that starts with "error:".
        player.play("[{");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error:"));
    }

    @Test
    public void controls() {
        player.pause();
        assertEquals(4, view.getCurrentPlayState());
        player.resume();
        assertEquals(3, view.getCurrentPlayState());
        player.onActivityPause();
        player.onActivityResume();
        // An Activity pause followed by a resume returns the view to the playing state 3.
        assertEquals(3, view.getCurrentPlayState());
        player.onActivityDestroy();
        assertEquals(0, view.getCurrentPlayState());
    }
}
