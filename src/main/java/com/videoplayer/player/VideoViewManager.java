package com.videoplayer.player;

import java.util.LinkedHashMap;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.PlayerFactory;

/**
 * Holds the player core that video views make their players with, and views under tags.
 */
public class VideoViewManager {

    /**
     * Exo is the core until setPlayerCore changes it.
     */
    private static PlayerFactory<?> sPlayerFactory = new ExoMediaPlayerFactory();
    private static VideoViewManager sInstance;

    /**
     * Insertion order, so releaseAll goes in the order the tags were first added.
     */
    private final LinkedHashMap<String, VideoView> mVideoViews = new LinkedHashMap<>();

    /** "EXO", "IJK" or "MEDIA"; another name keeps the core. */
    public static void setPlayerCore(String core) {
        // A null core throws NullPointerException, since switch on a String calls hashCode.
        switch (core) {
            case "EXO":
                sPlayerFactory = new ExoMediaPlayerFactory();
                break;
            case "IJK":
                sPlayerFactory = new IjkPlayerFactory();
                break;
            case "MEDIA":
                sPlayerFactory = AndroidMediaPlayerFactory.create();
                break;
        }
    }

    static PlayerFactory<?> getPlayerFactory() {
        return sPlayerFactory;
    }

    public static VideoViewManager instance() {
        // Created on the first call.
        if (sInstance == null) sInstance = new VideoViewManager();
        return sInstance;
    }

    /** A different view that was under the tag is released. */
    public void add(VideoView videoView, String tag) {
        // put returns the view the tag held. Adding the same view again under its tag does not
        // release it.
        VideoView old = mVideoViews.put(tag, videoView);
        if (old != null && old != videoView) old.release();
    }

    public void releaseAll() {
        // Every view is released, then all tags are forgotten.
        for (VideoView videoView : mVideoViews.values()) videoView.release();
        mVideoViews.clear();
    }
}
