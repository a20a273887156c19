/*
 * Stacks a VideoView, a poster image and a countdown label in one frame; the poster and the label
 * start hidden. startCountDown cancels any running timer, shows the label and updates it once a
 * second with the time left as hh:mm:ss, then calls the countdown listener at the end.
 * stopCountDown cancels the timer and hides the label. Callers set the poster's visibility through
 * getThumbView.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.videoplayer.player.VideoView;
import com.videoplayer.util.PlayerUtils;

/**
 * The video view with a poster over it and a countdown that shows the time left.
 */
public class MyVideoView extends FrameLayout {

    public interface CountDownListener {
        void onCountDownEnd();
    }

    private final VideoView mVideoView;
    private final ImageView mThumbView;
    private final TextView mCountDownView;
    private CountDownTimer mCountDownTimer;
    private CountDownListener mCountDownListener = () -> {
    };

    public MyVideoView(Context context) {
        super(context);
        mVideoView = new VideoView(context);
        addView(mVideoView);
        mThumbView = new ImageView(context);
        mThumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mThumbView.setVisibility(GONE);
        // Added after the video view, so the poster draws over the video when shown.
        addView(mThumbView);
        mCountDownView = new TextView(context);
        mCountDownView.setTextColor(Color.WHITE);
        mCountDownView.setVisibility(GONE);
        // Placed at the top end corner as the last child, so it draws above the poster.
        addView(mCountDownView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public VideoView getVideoView() {
        return mVideoView;
    }

    public ImageView getThumbView() {
        return mThumbView;
    }

    public void startCountDown(long time) {
        // Cancelling first keeps two timers from writing to the label at once.
        stopCountDown();
        mCountDownView.setVisibility(VISIBLE);
        // Ticks every 1000 ms. The time left is cut down to whole seconds, so 1999 ms left shows
        // 00:00:01.
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCountDownView.setText(PlayerUtils.stringForTime2((int) millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // The label stays visible after the end; only stopCountDown hides it.
                mCountDownListener.onCountDownEnd();
            }
        }.start();
    }

    public void stopCountDown() {
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        mCountDownView.setVisibility(GONE);
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        mCountDownListener = countDownListener;
    }
}
