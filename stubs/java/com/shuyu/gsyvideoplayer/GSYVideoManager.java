package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager: the one player that plays at a time (an
 * android.media.MediaPlayer) and the shared mute setting.
 */
public class GSYVideoManager {

    private static GSYVideoManager instance;

    private MediaPlayer mediaPlayer;
    private boolean needMute;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Stops and frees the playing video, if any. */
    public static void releaseAllVideos() {
        instance().releaseMediaPlayer();
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        applyMute();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** Makes player the one that plays, freeing the one before. */
    public void setMediaPlayer(MediaPlayer player) {
        if (mediaPlayer != null && mediaPlayer != player) {
            releaseMediaPlayer();
        }
        mediaPlayer = player;
        applyMute();
    }

    public void releaseMediaPlayer() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            player.release();
        }
    }

    private void applyMute() {
        if (mediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }
}
