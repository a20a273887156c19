package com.videoplayer.player;

import android.content.Context;

import xyz.doikki.videoplayer.player.AbstractPlayer;

/**
 * DKPlayer's video view, which makes its player with the core that {@link VideoViewManager} holds
 * at that moment.
 */
public class BaseVideoView extends xyz.doikki.videoplayer.player.BaseVideoView<AbstractPlayer> {

    public BaseVideoView(Context context) {
        super(context);
    }

    @Override
    protected void initPlayer() {
        // The factory is read here rather than in the constructor. A setPlayerCore call applies to
        // players made after it, not to the current one.
        setPlayerFactory(VideoViewManager.getPlayerFactory());
        super.initPlayer();
    }
}
