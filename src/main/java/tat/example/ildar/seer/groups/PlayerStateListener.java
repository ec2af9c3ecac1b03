/*
 * Keeps a video's progress view in step with an ExoPlayer instance. Only playback state changes
 * are acted on: the holder's progressView is hidden when the player is ready, has ended or is
 * idle. Every other Player.Listener callback has an empty body, matching the interface's default
 * no-op, so tracks, errors, metadata and timeline events change nothing here.
 */
package tat.example.ildar.seer.groups;

import android.widget.ProgressBar;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public final class PlayerStateListener implements Player.Listener {
    /**
     * Supplies the progress view; this listener only ever hides it and never makes it visible.
     */
    public final Group_Open_Content_Activity.PlayerBinding.VideoHolder holder;

    public PlayerStateListener(Group_Open_Content_Activity.PlayerBinding.VideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {}

    @Override
    public void onCues(CueGroup cueGroup) {}

    @Override
    public void onEvents(Player player, Player.Events events) {}

    @Override
    public void onIsLoadingChanged(boolean isLoading) {}

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {}

    @Override
    public void onLoadingChanged(boolean isLoading) {}

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {}

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    @Override
    public void onMetadata(Metadata metadata) {}

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    /**
     * Example: a stream that starts, stalls and recovers goes BUFFERING, READY, BUFFERING, READY.
     * The view is hidden at the first READY, and the later buffering does not show it again.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case Player.STATE_ENDED:
                // INVISIBLE keeps the view's layout space, unlike GONE, so surrounding views do
                // not shift when it disappears.
                holder.progressView.setVisibility(ProgressBar.INVISIBLE);
                break;
            case Player.STATE_READY:
                holder.progressView.setVisibility(ProgressBar.INVISIBLE);
                break;
            // Buffering leaves the view as it is, so a spinner that is already visible keeps
            // showing until READY, ENDED or IDLE arrives.
            case Player.STATE_BUFFERING:
                break;
            case Player.STATE_IDLE:
                holder.progressView.setVisibility(ProgressBar.INVISIBLE);
                break;
        }
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

    /**
     * The view needs no handling here: ExoPlayer moves to STATE_IDLE on a playback error, and that
     * state hides the progress view above.
     */
    @Override
    public void onPlayerError(PlaybackException error) {}

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {}

    /**
     * The older combined callback is left empty, so state handling lives only in
     * onPlaybackStateChanged and is not done twice.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

    @Override
    public void onPositionDiscontinuity(int reason) {}

    @Override
    public void onRenderedFirstFrame() {}

    @Override
    public void onRepeatModeChanged(int repeatMode) {}

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

    @Override
    public void onSurfaceSizeChanged(int width, int height) {}

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {}

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

    @Override
    public void onTracksChanged(Tracks tracks) {}

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {}

    @Override
    public void onVolumeChanged(float volume) {}

    @Override
    public void onCues(List cues) {}

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition,
            Player.PositionInfo newPosition, int reason) {}
}
