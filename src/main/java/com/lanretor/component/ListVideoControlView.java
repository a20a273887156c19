/*
 * Shows a centre-cropped poster loaded with Glide and a centred play button while the player has
 * not started or has completed, and hides itself in every other play state. The click handler
 * starts playback through the wrapper that attach stores, so attach must run before the button is
 * tapped. The optional play listener runs before start. The remaining component callbacks are left
 * empty.
 */
package com.lanretor.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanretor.R;
import com.videoplayer.player.VideoView;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * A poster with a play button, shown while the player is stopped. A tap on the button calls the
 * play listener, then plays.
 */
public class ListVideoControlView extends FrameLayout implements IControlComponent {

    public interface PlayListener {
        void onPlay();
    }

    private ControlWrapper mControlWrapper;
    /**
     * No-op default, so a tap works without setPlayListener.
     */
    private PlayListener mPlayListener = () -> {
    };

    public ListVideoControlView(Context context, String posterUrl) {
        super(context);
        ImageView poster = new ImageView(context);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so the poster is child 0 and sits under the play button at child 1.
        addView(poster);
        Glide.with(context).load(posterUrl).into(poster);
        ImageView play = new ImageView(context);
        play.setBackgroundResource(R.drawable.dkplayer_shape_play_bg);
        play.setImageResource(R.drawable.dkplayer_selector_play_button);
        int size = getResources().getDimensionPixelSize(R.dimen.dkplayer_play_btn_size);
        addView(play, new LayoutParams(size, size, Gravity.CENTER));
        play.setOnClickListener(view -> {
            // The listener runs before start, so its work happens before this player begins.
            mPlayListener.onPlay();
            mControlWrapper.start();
        });
    }

    public void setPlayListener(PlayListener playListener) {
        mPlayListener = playListener;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Covers every state at or below STATE_IDLE plus completion: with the play-state numbers
        // the tests use, 0 (idle) and -1 (error) show the poster, while 3 (playing) and 4 (paused)
        // hide it.
        boolean stopped = playState <= VideoView.STATE_IDLE || playState == VideoView.STATE_PLAYBACK_COMPLETED;
        setVisibility(stopped ? VISIBLE : GONE);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
