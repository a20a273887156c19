/*
 * Lets a caller keep DKPlayer's title view hidden. hide sets a flag and makes the view GONE. While
 * the flag is set, the controller's visibility and player-state callbacks are dropped, so they
 * cannot show the view again until show clears the flag.
 */
package com.lanretor.component;

import android.content.Context;
import android.view.animation.Animation;

/**
 * DKPlayer's title view, which stays hidden after {@link #hide()} until {@link #show()}.
 */
public class TitleView extends xyz.doikki.videocontroller.component.TitleView {

    private boolean mHidden;

    public TitleView(Context context) {
        super(context);
    }

    public void hide() {
        mHidden = true;
        setVisibility(GONE);
    }

    public void show() {
        mHidden = false;
        setVisibility(VISIBLE);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (!mHidden) super.onVisibilityChanged(isVisible, anim);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        if (!mHidden) super.onPlayerStateChanged(playerState);
    }
}
