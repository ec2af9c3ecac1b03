/*
 * Watches an ExoPlayer on a comments screen and acts on only one event: a playback state change,
 * which shows or hides the controls of the activity's player overlay. Every other Player.Listener
 * callback is overridden with an empty body, so those events are accepted and dropped. The
 * listener keeps the activity for its whole life and reads its playerOverlay field again on each
 * state change. That overlay must therefore be set before the player reports its first state, or
 * the call throws NullPointerException.
 */
package app.groups.listeners;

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

import tat.example.ildar.seer.groups.Group_Comments_List_Activity;

public final class CommentsPlayerListener implements Player.Listener {
    /**
     * Kept only so the state callback can reach playerOverlay; no other callback reads it.
     */
    public final Group_Comments_List_Activity activity;

    public CommentsPlayerListener(Group_Comments_List_Activity group_Comments_List_Activity) {
        this.activity = group_Comments_List_Activity;
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
    }

    @Override
    public final void onCues(List list) {
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
    }

    @Override
    public final void onLoadingChanged(boolean z) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z, int i) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    /**
     * States are the ExoPlayer constants. 1 (idle) and 4 (ended) both show the overlay's controls,
     * 3 (ready) hides them, and 2 (buffering) leaves the overlay as it is. Any other value is
     * ignored. Because idle and ended share one path, a finished clip and one not yet started
     * leave the overlay in the same state.
     */
    @Override
    public final void onPlaybackStateChanged(int i) {
        // The overlay is looked up on the activity inside each branch rather than cached, so a
        // replaced overlay is picked up on the next event.
        Group_Comments_List_Activity group_Comments_List_Activity = this.activity;
        if (i == 1) {
            group_Comments_List_Activity.playerOverlay.showController();
        } else if (i != 2) {
            if (i == 3) {
                group_Comments_List_Activity.playerOverlay.hideController();
            } else if (i != 4) {
            } else {
                group_Comments_List_Activity.playerOverlay.showController();
            }
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
    }

    /**
     * Errors are not handled here; after a failure ExoPlayer moves to the idle state, which the
     * state callback turns into shown controls.
     */
    @Override
    public final void onPlayerError(PlaybackException playbackException) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
    }

    /**
     * This combined callback is left empty, so state changes are acted on only through
     * onPlaybackStateChanged.
     */
    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int i) {
    }

    @Override
    public final void onPositionDiscontinuity(int i) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onRepeatModeChanged(int i) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onVolumeChanged(float f) {
    }
}
