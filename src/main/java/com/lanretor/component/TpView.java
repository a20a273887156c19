/*
 * A cast-status overlay that sits over a video player, showing the connection state and an
 * optional bottom bar with play button, seek bar and time labels. setTpState drives what is
 * visible, setProgress feeds playback position into the bar, and user clicks and seek drags are
 * forwarded to an OnActionListener instead of acting on playback directly. The fullscreen toggle
 * works on the attached VideoView and also sets the hosting Activity's orientation. setVideoView
 * and setOnActionListener must be called before the user can press back, fullscreen, play, end or
 * drag the seek bar.
 */
package com.lanretor.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanretor.R;
import com.videoplayer.player.VideoView;
import com.videoplayer.util.PlayerUtils;

/**
 * 应用型投屏状态
 */

public class TpView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {


    /**
     * State codes for setTpState; the last one set is kept in currentTpState and decides what the
     * play button asks for.
     */
    public static final int TP_UN_LINK = 0x1;
    public static final int TP_LINKING = 0x2;
    public static final int TP_LINKED = 0x3;
    public static final int TP_LINK_PAUSE = 0x4;
    public static final int TP_LINK_ERROR = 0x5;


    /**
     * True while the user's finger is on the seek bar, so setProgress leaves the thumb and labels
     * alone during a drag.
     */
    private boolean mIsDragging;
    /**
     * 视频时长
     */
    private long duration;
    /**
     * Needed only by the back and fullscreen clicks.
     */
    private VideoView videoView;
    /**
     * 是否展示底部的进度条
     */
    private boolean isShowProgressBar;
    /**
     * 当前投屏的状态
     */
    private int currentTpState;

    /**
     * 投屏进行时操作的监听器
     */
    OnActionListener onActionListener;

    private TextView tv_tp_status;
    private ImageView tv_tp_over;

    private ImageView mFullScreen;
    private LinearLayout mBottomContainer;
    private SeekBar mVideoProgress;
    private TextView mTotalTime;
    private TextView mCurrTime;
    private ImageView mPlayButton;

    public TpView(Context context) {
        this(context, null);
    }

    public TpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts hidden and becomes visible only when setTpState receives TP_LINKING. Inflates the
     * layout into this view and wires the back, end, fullscreen and play clicks plus the seek
     * listener.
     */
    public TpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setVisibility(View.GONE);

        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_tp_view, this, true);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_tp_status = findViewById(R.id.tv_tp_status);
        tv_tp_over = findViewById(R.id.tv_tp_over);
        tv_tp_over.setOnClickListener(this);

        //底部
        mFullScreen = findViewById(R.id.fullscreen);
        mFullScreen.setOnClickListener(this);
        mBottomContainer = findViewById(R.id.bottom_container);
        mVideoProgress = findViewById(R.id.seekBar);
        mVideoProgress.setOnSeekBarChangeListener(this);

        mTotalTime = findViewById(R.id.total_time);
        mCurrTime = findViewById(R.id.curr_time);

        mPlayButton = findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);


    }

    /**
     * Passes an empty message, so the state's own status text is kept.
     */
    public void setTpState(int tpState) {
        setTpState(tpState, "");
    }

    /**
     * The bottom bar is touched only while isShowProgressBar is true. Only TP_UN_LINK hides the
     * overlay and only TP_LINKING shows it, so the other states take effect visibly only after a
     * TP_LINKING call. An unknown code is still stored but changes no views.
     */
    public void setTpState(int tpState, String message) {
        currentTpState = tpState;
        switch (tpState) {
            case TP_UN_LINK:
                setVisibility(View.GONE);
                if (isShowProgressBar) {
                    mBottomContainer.setVisibility(View.GONE);
                    mPlayButton.setSelected(false);
                }
                break;

            case TP_LINK_PAUSE:
                tv_tp_over.setVisibility(View.VISIBLE);
                if (isShowProgressBar) {
                    mBottomContainer.setVisibility(View.VISIBLE);
                    mPlayButton.setSelected(false);
                }
                break;

            case TP_LINKING:
                setVisibility(View.VISIBLE);
                tv_tp_status.setText("正在连接设备");
                tv_tp_over.setVisibility(View.INVISIBLE);
                if (isShowProgressBar) {
                    mBottomContainer.setVisibility(View.GONE);
                    mPlayButton.setSelected(false);
                }
                break;

            case TP_LINKED:
                tv_tp_over.setVisibility(View.VISIBLE);
                if (isShowProgressBar) {
                    mBottomContainer.setVisibility(View.VISIBLE);
                    mPlayButton.setSelected(true);
                }
                break;

            case TP_LINK_ERROR:
                tv_tp_status.setText("连接失败,或已断开连接");
                tv_tp_over.setVisibility(View.VISIBLE);
                if (isShowProgressBar) {
                    mBottomContainer.setVisibility(View.GONE);
                    mPlayButton.setSelected(false);
                }
                break;
        }
        // A non-empty message overrides the text set above; TP_LINKED and TP_LINK_PAUSE set no
        // text of their own.
        if (!TextUtils.isEmpty(message)) {
            tv_tp_status.setText(message);
        }

    }

    @Override
    public void onClick(View view) {


        // The orientation calls cast the context, so this view must be created with an Activity
        // context.
        int id = view.getId();
        if (id == R.id.iv_back) {
            if (videoView.isFullScreen()) {
                videoView.stopFullScreen();
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                onActionListener.onFinish();
            }

        } else if (id == R.id.fullscreen) {
            if (videoView.isFullScreen()) {
                videoView.stopFullScreen();
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                videoView.startFullScreen();
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        } else if (id == R.id.iv_play) {
            // In TP_LINKED this asks for pause, and in every other state, TP_LINK_PAUSE included,
            // it asks for play. The view does not change state itself; the caller must call
            // setTpState afterwards.
            if (currentTpState == TP_LINKED) {
                onActionListener.onPause();
            } else {
                onActionListener.onPlay();
            }
        } else if (id == R.id.tv_tp_over) {
            onActionListener.onClose();
        }

    }

    /**
     * Turning the bar off hides it at once, but turning it on shows nothing until the next
     * TP_LINKED or TP_LINK_PAUSE.
     */
    public void setShowProgressBar(boolean isShowProgressBar) {
        this.isShowProgressBar = isShowProgressBar;
        if (!isShowProgressBar) {
            mBottomContainer.setVisibility(View.GONE);
            mPlayButton.setSelected(false);
        }

    }

    /**
     * The seek bar works in percent. With duration 200000 and position 50000 the progress is
     * 50000*100/200000 = 25. A duration of zero or less disables the seek bar, though both time
     * labels are still updated.
     */
    public void setProgress(int duration, int position) {

        if (!isShowProgressBar || mIsDragging) {
            return;
        }
        this.duration = duration;

        if (duration > 0) {
            mVideoProgress.setEnabled(true);

            int pos = position * 100 / duration;
            mVideoProgress.setProgress(pos);
        } else {
            mVideoProgress.setEnabled(false);
        }
        mTotalTime.setText(PlayerUtils.stringForTime2(duration));
        mCurrTime.setText(PlayerUtils.stringForTime2(position));

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }

        // Maps the percentage back to a position: progress 25 with duration 200000 gives 50000.
        // The listener is called on every user move during a drag, not only on release.
        long newPosition = (duration * progress) / 100;
        mCurrTime.setText(PlayerUtils.stringForTime2((int) newPosition));
        onActionListener.onProgress(duration, newPosition);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mIsDragging = false;
    }


    /**
     * onClose comes from the end button, onFinish from back when not fullscreen, onPause and
     * onPlay from the play button, and onProgress from dragging the seek bar.
     */
    public interface OnActionListener {
        void onClose();

        void onFinish();

        void onPause();

        void onPlay();

        void onProgress(long duration, long position);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Gives callers direct access to the bottom bar, whose visibility setTpState also changes.
     */
    public LinearLayout getBottomContainer() {
        return mBottomContainer;
    }

    /**
     * Replaces the status text without changing currentTpState.
     */
    public void setStatusInfo(String info) {
        tv_tp_status.setText(info);
    }


    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    public boolean isShowProgressBar() {
        return isShowProgressBar;
    }

}
