/*
 * Extends DKPlayer's standard controller with three additions: callers can reach the vod or live
 * bar that was added, hear when the controls show or hide, and speed up playback during a long
 * press. addControlComponent remembers the bar's view. onVisibilityChanged forwards to a listener
 * that is a no-op until one is set. onLongPress raises the speed only if enableLongClickSpeed was
 * called earlier and the player is playing, and onTouch puts the speed back to 1 on the finger's
 * up or cancel event.
 */
package com.lanretor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.videoplayer.player.VideoView;

import xyz.doikki.videocontroller.component.LiveControlView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * DKPlayer's standard controller that knows its vod or live bar, tells its shown state, and plays
 * at a set speed while a long press lasts.
 */
public class StandardVideoController extends xyz.doikki.videocontroller.StandardVideoController {

    /**
     * Set by addControlComponent from the last VodControlView or LiveControlView added; it stays
     * null if neither was added.
     */
    private View mControlView;
    /**
     * No-op default, so onVisibilityChanged can call it without a null check.
     */
    private VideoView.OnControllerStateChangeListener mOnControllerStateChangeListener = visibility -> {
    };
    private boolean mLongClickSpeedEnabled;
    /**
     * Speed during a long press: 3 means three times normal until setLongClickSpeed replaces it,
     * and that setter takes whole numbers only.
     */
    private float mLongClickSpeed = 3;
    /**
     * True from a long press that raised the speed until the next up or cancel event, so onTouch
     * resets the speed only after a speeding press.
     */
    private boolean mIsSpeeding;

    public StandardVideoController(Context context) {
        super(context);
    }

    @Override
    public void addControlComponent(IControlComponent component, boolean isDissociate) {
        super.addControlComponent(component, isDissociate);
        if (component instanceof VodControlView || component instanceof LiveControlView) {
            mControlView = component.getView();
        }
    }

    /** The vod or live bar, or null. */
    public View getControlView() {
        return mControlView;
    }

    /** The vod bar, or null. */
    public View getVodControlView() {
        // A live bar gives null here, although getControlView returns it.
        return mControlView instanceof VodControlView ? mControlView : null;
    }

    public void enableLongClickSpeed() {
        mLongClickSpeedEnabled = true;
    }

    public void setLongClickSpeed(int speed) {
        mLongClickSpeed = speed;
    }

    public void setOnControllerStateChangeListener(VideoView.OnControllerStateChangeListener listener) {
        mOnControllerStateChangeListener = listener;
    }

    @Override
    public void setEnableInNormal(boolean enableInNormal) {
        super.setEnableInNormal(enableInNormal);
        // DKPlayer reads the flag when the player state changes: apply it to the state now.
        if (mControlWrapper != null && !mControlWrapper.isFullScreen() && !mControlWrapper.isTinyScreen()) {
            setPlayerState(VideoView.PLAYER_NORMAL);
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
        super.onVisibilityChanged(isVisible, anim);
        mOnControllerStateChangeListener.onControllerStateChange(isVisible);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // A long press while paused or idle changes neither the speed nor mIsSpeeding, so the
        // later release does not call setSpeed(1).
        if (mLongClickSpeedEnabled && mControlWrapper.isPlaying()) {
            mIsSpeeding = true;
            mControlWrapper.setSpeed(mLongClickSpeed);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // Checked before the event is passed on, so the speed resets even if the superclass
        // consumes the event.
        if (mIsSpeeding && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            mIsSpeeding = false;
            // Resets to normal speed 1, not to whatever speed was set before the press.
            mControlWrapper.setSpeed(1);
        }
        return super.onTouch(v, event);
    }
}
