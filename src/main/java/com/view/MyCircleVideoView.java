/*
 * Wraps one VideoView in a frame and clips the view to an oval that matches its current size. For
 * example, a 200 by 200 view plays inside a circle of diameter 200.
 */
package com.view;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.videoplayer.player.VideoView;

/**
 * A video view clipped to a circle.
 */
public class MyCircleVideoView extends FrameLayout {

    private final VideoView mVideoView;

    public MyCircleVideoView(Context context) {
        super(context);
        mVideoView = new VideoView(context);
        mVideoView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without this flag the outline only shapes shadows; clipping is what cuts the video to
        // the oval.
        mVideoView.setClipToOutline(true);
        addView(mVideoView);
    }

    public VideoView getVideoView() {
        return mVideoView;
    }
}
