package xyz.doikki.videoplayer.ijk;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;

/**
 * Stand-in for DKPlayer's ijkplayer core, which no registry here serves: it hands playback to
 * DKPlayer's AndroidMediaPlayer.
 */
public class IjkPlayerFactory extends AndroidMediaPlayerFactory {
}
