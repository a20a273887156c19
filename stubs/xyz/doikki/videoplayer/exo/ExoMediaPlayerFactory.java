package xyz.doikki.videoplayer.exo;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;

/**
 * Stand-in for DKPlayer's ExoPlayer core, which needs ExoPlayer, served by no registry here: it
 * hands playback to DKPlayer's AndroidMediaPlayer.
 */
public class ExoMediaPlayerFactory extends AndroidMediaPlayerFactory {
}
