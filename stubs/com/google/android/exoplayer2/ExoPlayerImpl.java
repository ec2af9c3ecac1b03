// Stand-in for ExoPlayer's ExoPlayerImpl (a renderer): keeps the media item, play/pause, volume and position, and tells its listeners at once.
package com.google.android.exoplayer2;

import android.content.Context;

import java.util.ArrayList;

/**
 * Each change reaches listeners at once, on the calling thread, and onEvents is never called;
 * ExoPlayer queues listener calls to its application looper and ends each batch with onEvents.
 */
public class ExoPlayerImpl implements ExoPlayer {
    public final Context context;
    // The player handed to listeners' onEvents (ExoPlayer's wrapping player): this one.
    public final Player wrappingPlayer = this;
    public final ArrayList<Player.Listener> listeners = new ArrayList<>();
    public MediaItem mediaItem;
    public boolean playWhenReady;
    public int playbackState = STATE_IDLE;
    public long positionMs;
    public float volume = 1.0f;
    public boolean released;

    public ExoPlayerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void addListener(Player.Listener listener) {
        if (!released && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(Player.Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        positionMs = 0L;
        for (Player.Listener listener : new ArrayList<>(listeners)) {
            listener.onMediaItemTransition(mediaItem, MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED);
        }
    }

    @Override
    public MediaItem getCurrentMediaItem() {
        return mediaItem;
    }

    /** With a media item the player buffers and is then ready; without one it has nothing to play and ends. */
    @Override
    public void prepare() {
        if (released || playbackState != STATE_IDLE) {
            return;
        }
        if (mediaItem == null) {
            changeState(STATE_ENDED);
            return;
        }
        // Reaches READY before prepare() returns; ExoPlayer buffers asynchronously and reports
        // READY only once media has loaded.
        changeState(STATE_BUFFERING);
        changeState(STATE_READY);
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        boolean wasPlaying = isPlaying();
        this.playWhenReady = playWhenReady;
        for (Player.Listener listener : new ArrayList<>(listeners)) {
            listener.onPlayWhenReadyChanged(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        notifyIsPlaying(wasPlaying);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void seekTo(long positionMs) {
        if (released) {
            return;
        }
        Player.PositionInfo oldPosition = new Player.PositionInfo(mediaItem, this.positionMs);
        this.positionMs = Math.max(0L, positionMs);
        Player.PositionInfo newPosition = new Player.PositionInfo(mediaItem, this.positionMs);
        for (Player.Listener listener : new ArrayList<>(listeners)) {
            // Only the three-argument callback fires; ExoPlayer also calls the deprecated
            // onPositionDiscontinuity(int) for the same discontinuity.
            listener.onPositionDiscontinuity(oldPosition, newPosition, DISCONTINUITY_REASON_SEEK);
        }
        // A seek in an ended item makes it ready to play again.
        if (playbackState == STATE_ENDED && mediaItem != null) {
            changeState(STATE_READY);
        }
    }

    @Override
    public long getCurrentPosition() {
        return positionMs;
    }

    @Override
    public void setVolume(float volume) {
        float clamped = Math.max(0.0f, Math.min(1.0f, volume));
        if (released || this.volume == clamped) {
            return;
        }
        this.volume = clamped;
        for (Player.Listener listener : new ArrayList<>(listeners)) {
            listener.onVolumeChanged(clamped);
        }
    }

    @Override
    public float getVolume() {
        return volume;
    }

    /** Goes back to idle; the media item, position and playWhenReady stay, so prepare() can start again. */
    @Override
    public void stop() {
        if (!released) {
            changeState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        stop();
        released = true;
        listeners.clear();
    }

    private void changeState(int state) {
        if (playbackState == state) {
            return;
        }
        boolean wasPlaying = isPlaying();
        playbackState = state;
        for (Player.Listener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackStateChanged(state);
            listener.onPlayerStateChanged(playWhenReady, state);
        }
        notifyIsPlaying(wasPlaying);
    }

    private void notifyIsPlaying(boolean wasPlaying) {
        boolean playing = isPlaying();
        if (playing != wasPlaying) {
            for (Player.Listener listener : new ArrayList<>(listeners)) {
                listener.onIsPlayingChanged(playing);
            }
        }
    }
}
