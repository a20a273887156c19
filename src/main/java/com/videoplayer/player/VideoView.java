/*
 * Builds a video view with its controller assembled in one place. initVideoController or
 * initLiveController picks the bar, and initController wires a StandardVideoController with the
 * complete, error, title, prepare, bar and gesture components. Controller visibility, back taps
 * and retries reach the caller's listeners through lambdas that read the fields at event time, so
 * the setters work before or after the controller is built. The title, prepare and error getters
 * and setters need an init method to have run first, because those fields start null.
 */
package com.videoplayer.player;

import android.content.Context;
import android.widget.TextView;

import com.lanretor.R;
import com.lanretor.StandardVideoController;
import com.lanretor.component.PrepareView;
import com.lanretor.component.TitleView;
import com.lanretor.component.VodControlView;

import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.LiveControlView;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * The video view with its vod or live controller, and listeners for the controller, retry and back.
 */
public class VideoView extends BaseVideoView {

    public interface OnControllerStateChangeListener {
        void onControllerStateChange(boolean visibility);
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public interface OnClickBackListener {
        void onClickBack();
    }

    /**
     * The three listener fields default to no-ops, so callbacks never need a null check.
     */
    private OnControllerStateChangeListener mOnControllerStateChangeListener = visibility -> {
    };
    private OnRetryListener mOnRetryListener = () -> {
    };
    private OnClickBackListener mOnClickBackListener = () -> {
    };
    private TitleView mTitleView;
    private PrepareView mPrepareView;
    private ErrorView mErrorView;

    public VideoView(Context context) {
        super(context);
    }

    public void initVideoController(Context context) {
        initVideoController(context, true);
    }

    public void initVideoController(Context context, boolean fullScreenEnabled) {
        VodControlView vodControlView = new VodControlView(context);
        // Only the bar's fullscreen button is hidden; the rest of the bar is unchanged.
        if (!fullScreenEnabled) vodControlView.findViewById(R.id.fullscreen).setVisibility(GONE);
        initController(context, vodControlView);
    }

    public void initLiveController(Context context) {
        initController(context, new LiveControlView(context));
    }

    private void initController(Context context, IControlComponent controlView) {
        StandardVideoController controller = new StandardVideoController(context);
        controller.setOnControllerStateChangeListener(
                visibility -> mOnControllerStateChangeListener.onControllerStateChange(visibility));
        mTitleView = new TitleView(context);
        mPrepareView = new PrepareView(context, () -> mOnClickBackListener.onClickBack());
        mPrepareView.setClickStart();
        mErrorView = new ErrorView(context);
        controller.addControlComponent(new CompleteView(context), mErrorView, mTitleView, mPrepareView,
                controlView, new GestureView(context));
        setVideoController(controller);
    }

    public StandardVideoController getController() {
        // Returns null before any controller is set, and throws ClassCastException if
        // setVideoController was given another controller type.
        return (StandardVideoController) mVideoController;
    }

    public TitleView getTitleView() {
        return mTitleView;
    }

    public PrepareView getPrepareView() {
        return mPrepareView;
    }

    public void setTitle(String title) {
        mTitleView.setTitle(title);
    }

    public void setErrorMsg(String errorMsg) {
        ((TextView) mErrorView.findViewById(R.id.message)).setText(errorMsg);
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isLocked() {
        // Gives false when no controller exists yet, instead of failing.
        return mVideoController != null && mVideoController.isLocked();
    }

    /**
     * The error view's retry and the complete view's replay both come here.
     */
    @Override
    public void replay(boolean resetPosition) {
        // The retry listener runs before super.replay, so its work is done before playback
        // restarts.
        mOnRetryListener.onRetry();
        super.replay(resetPosition);
    }

    public void setOnControllerStateChangeListener(OnControllerStateChangeListener listener) {
        mOnControllerStateChangeListener = listener;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mOnRetryListener = listener;
    }

    public void setOnClickBackListener(OnClickBackListener listener) {
        mOnClickBackListener = listener;
    }
}
