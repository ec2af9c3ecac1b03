/*
 * Runs a background step chosen by mode. Mode 0 removes a comment id from the liked-id string set
 * stored under "commidlike" and refreshes the activity's liked ids. Other modes forward an audio
 * decoder name to a listener as released.
 */
package app.listeners;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import app.validation.PrefsUtil;
import tat.example.ildar.seer.cities.City_Comments_List_Activity;

public final class PrefsRemoveTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;

    public PrefsRemoveTask(Object holder, int mode, Object comment) {
        this.mode = mode;
        this.target = holder;
        this.payload = comment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                City_Comments_List_Activity.CommentsAdapter holder =
                        (City_Comments_List_Activity.CommentsAdapter) target;
                City_Comments_List_Activity.Comment comment =
                        (City_Comments_List_Activity.Comment) payload;
                String commID = comment.id;
                City_Comments_List_Activity activity = holder.this$0;
                // With no stored set there is nothing to remove, and refreshLikedIds is not
                // called.
                if (activity.preferences.contains("commidlike")) {
                    // The stored set is copied before the removal, so the set read back from
                    // preferences is left unchanged.
                    Set<String> ids = new HashSet<>(
                            (Collection<String>) PrefsUtil.getStringSet(activity.preferences, "commidlike"));
                    ids.remove(commID);
                    // apply() queues the disk write. refreshLikedIds runs right after the
                    // in-memory preference change.
                    activity.preferences.edit().putStringSet("commidlike", ids).apply();
                    activity.refreshLikedIds();
                }
                break;
            default:
                com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher wrapper =
                        (com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher) target;
                wrapper.listener.onAudioDecoderReleased((String) payload);
                break;
        }
    }
}
