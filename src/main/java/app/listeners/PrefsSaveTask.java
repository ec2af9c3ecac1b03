/*
 * Adds where PrefsRemoveTask removes. Mode 0 adds a comment id to the liked-id set under
 * "commidlike" and refreshes the activity's liked ids. Other modes pass an Integer and a media
 * period id, taken from a Pair, to the player's event listener.
 */
package app.listeners;

import android.util.Pair;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import app.validation.CueBundleValidator;
import app.validation.PrefsUtil;
import tat.example.ildar.seer.cities.City_Comments_List_Activity;

public final class PrefsSaveTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;

    public PrefsSaveTask(Object holder, int mode, Object comment) {
        this.mode = mode;
        this.target = holder;
        this.payload = comment;
    }

    @Override
    public final void run() {
        Set<String> ids;
        switch (mode) {
            case 0:
                City_Comments_List_Activity.CommentsAdapter holder =
                        (City_Comments_List_Activity.CommentsAdapter) target;
                City_Comments_List_Activity.Comment comment =
                        (City_Comments_List_Activity.Comment) payload;
                String commID = comment.id;
                City_Comments_List_Activity activity = holder.this$0;
                if (activity.preferences.contains("commidlike")) {
                    ids = new HashSet<>(
                            (Collection<String>) PrefsUtil.getStringSet(activity.preferences, "commidlike"));
                    // Adding is idempotent. A stored {"3","7"} with id "7" stays {"3","7"}, and
                    // with id "9" it becomes {"3","7","9"}.
                    ids.add(commID);
                    CueBundleValidator.saveStringSet(activity.preferences, "commidlike", ids);
                } else {
                    // On the first like the key is absent, so a new set holding only this id is
                    // saved.
                    ids = new HashSet<>();
                    ids.add(commID);
                    CueBundleValidator.saveStringSet(activity.preferences, "commidlike", ids);
                }
                // This runs in both branches, after the save call, so likedCommentIds is rebuilt
                // from the updated set.
                activity.refreshLikedIds();
                break;
            default:
                com.google.android.exoplayer2.MediaSourceList.ForwardingEventListener forwarder =
                        (com.google.android.exoplayer2.MediaSourceList.ForwardingEventListener) target;
                Pair<Integer, com.google.android.exoplayer2.source.MediaSource.MediaPeriodId> info =
                        (Pair<Integer, com.google.android.exoplayer2.source.MediaSource.MediaPeriodId>) payload;
                // The pair's first and second values are passed as the two arguments.
                forwarder.this$0.eventListener.G(info.first, info.second);
                break;
        }
    }
}
