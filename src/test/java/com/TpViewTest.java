/*
 * Walks a cast status overlay through its link states, its progress readout, a seek-bar drag and
 * its buttons, using a real VideoView for the fullscreen switch. A dynamic proxy stands in for the
 * overlay's action listener and writes each call into a list. The test then checks that list
 * against the expected order of calls. The checks depend on state set in earlier steps, so the
 * steps must stay in this order.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanretor.R;
import com.lanretor.component.TpView;
import com.videoplayer.player.VideoView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TpViewTest extends Host {

    /**
     * Holds one entry per listener call: the method name, then the arguments as Arrays.toString
     * when there are any.
     */
    final List<String> actions = new ArrayList<>();

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void castStatus() {
        VideoView videoView = new VideoView(activity);
        content.addView(videoView);
        TpView tpView = new TpView(activity);
        tpView.setVideoView(videoView);
        tpView.setOnActionListener((TpView.OnActionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{TpView.OnActionListener.class}, (proxy, method, args) -> actions.add(method.getName()
                        + (args == null ? "" : " " + Arrays.toString(args)))));
        // The overlay stays hidden until a link state is set.
        assertEquals(View.GONE, tpView.getVisibility());
        tpView.setShowProgressBar(true);
        tpView.setTpState(TpView.TP_LINKING);
        assertEquals(View.VISIBLE, tpView.getVisibility());
        assertEquals("正在连接设备", text(tpView, R.id.tv_tp_status));
        // While linking, the bottom bar with the play button and seek bar stays hidden; it appears
        // once the state is linked.
        assertEquals(View.GONE, tpView.getBottomContainer().getVisibility());
        tpView.setTpState(TpView.TP_LINKED, "Living room");
        assertEquals("Living room", text(tpView, R.id.tv_tp_status));
        assertEquals(View.VISIBLE, tpView.getBottomContainer().getVisibility());

        SeekBar seekBar = tpView.findViewById(R.id.seekBar);
        // Times are in milliseconds: 50000 of 200000 is 25 percent, and 200000 ms is 200 s, shown
        // as 00:03:20.
        tpView.setProgress(200000, 50000);
        assertEquals(25, seekBar.getProgress());
        assertEquals("00:03:20", text(tpView, R.id.total_time));
        assertEquals("00:00:50", text(tpView, R.id.curr_time));
        tpView.onStartTrackingTouch(seekBar);
        // A user drag to 40 percent of 200000 gives 80000 ms, and while the drag lasts playback
        // updates such as the 60000 below do not replace that time.
        tpView.onProgressChanged(seekBar, 40, true);
        tpView.setProgress(200000, 60000);
        assertEquals("00:01:20", text(tpView, R.id.curr_time));
        // Releasing the drag reports onProgress with the duration and the dragged position, 200000
        // and 80000.
        tpView.onStopTrackingTouch(seekBar);
        tpView.setProgress(0, 0);
        // A zero duration turns the seek bar off.
        assertFalse(seekBar.isEnabled());

        // When linked, the play button asks for onPause; after TP_LINK_PAUSE, the same button asks
        // for onPlay.
        tpView.findViewById(R.id.iv_play).performClick();
        tpView.setTpState(TpView.TP_LINK_PAUSE);
        tpView.findViewById(R.id.iv_play).performClick();
        tpView.findViewById(R.id.tv_tp_over).performClick();
        tpView.findViewById(R.id.iv_back).performClick();
        assertEquals(List.of("onProgress [200000, 80000]", "onPause", "onPlay", "onClose", "onFinish"), actions);
        tpView.findViewById(R.id.fullscreen).performClick();
        assertTrue(videoView.isFullScreen());
        // In fullscreen, back leaves fullscreen on the video view.
        tpView.findViewById(R.id.iv_back).performClick();
        assertFalse(videoView.isFullScreen());

        tpView.setTpState(TpView.TP_LINK_ERROR);
        assertEquals("连接失败,或已断开连接", text(tpView, R.id.tv_tp_status));
        // The error state shows its own message and hides the bottom bar again.
        assertEquals(View.GONE, tpView.getBottomContainer().getVisibility());
        tpView.setTpState(TpView.TP_UN_LINK);
        assertEquals(View.GONE, tpView.getVisibility());
    }
}
