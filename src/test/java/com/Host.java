/*
 * Base class for the Robolectric tests. Before each test it registers four sample urls with the
 * shadow media player, launches AppActivity with appid demo, takes the first child of the content
 * frame as the mount root, and creates an SDK instance whose events are printed and kept in
 * events. The helpers let tests add components (mount), advance the main looper (idle), search
 * view trees (find) and read private fields of DKPlayer's base video view (field).
 */
package com;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.dcloud.AppActivity;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.component.UniVContainer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * The uni-app runtime's part: launches AppActivity, mounts components, prints and keeps events.
 * The sample urls are registered with Robolectric's media player, the device's decoder here.
 * Play states: 0 idle, 3 playing, 4 paused, -1 error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowSpeedMediaPlayer.class)
public abstract class Host {

    /** Robolectric's media player, also keeping its speed as a device's decoder does. */
    @Implements(MediaPlayer.class)
    public static class ShadowSpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Starts with default params; setPlaybackParams replaces them, so a later
         * getPlaybackParams returns what was set, speed included.
         */
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    static final String VOD = "https://example.com/sample.mp4";
    static final String SECOND = "https://example.com/second.mp4";
    static final String LIVE = "rtmp://example.com/live/sample";
    static final String BROKEN = "https://example.com/broken.mp4";

    AppActivity activity;
    ViewGroup content;
    UniSDKInstance instance;
    final List<String> events = new ArrayList<>();

    @Before
    public void launch() {
        for (String url : new String[]{VOD, SECOND, LIVE, BROKEN}) {
            // Each url is 60000 ms long with a 100 ms preparation delay.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 100);
            // The broken url reports an error 500 ms into playback, with what 1 and extra 0.
            if (url.equals(BROKEN)) info.scheduleErrorAtOffset(500, 1, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra("appid", "demo");
        activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        // This is the vertical LinearLayout that StartupCallback sets as content; components are
        // mounted into it.
        content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        instance = new UniSDKInstance(activity);
        instance.setOnEventListener((type, params) -> {
            // Params are appended after the type when present.
            String event = params == null ? type : type + " " + params;
            System.out.println("event " + event);
            events.add(event);
        });
    }

    <T extends UniVContainer<?>> T mount(T component, int height) {
        // Width -1 is MATCH_PARENT; the height is in pixels, for example 300 for the sample
        // player.
        content.addView(component.getHostView(), new LinearLayout.LayoutParams(-1, height));
        return component;
    }

    static void idle(long ms) {
        // Runs the main-looper tasks due within ms, moving the clock forward by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Object field(Object view, String name) throws Exception {
        // Looks only in DKPlayer's BaseVideoView, so fields declared in subclasses are not found.
        Field field = BaseVideoView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }

    /**
     * Searches depth first: the view itself is returned if it matches, otherwise the first match
     * in child order, or null if nothing matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
