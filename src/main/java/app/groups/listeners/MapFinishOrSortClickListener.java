/*
 * Dispatches a click by kind to one of three hosts. The host is typed only as KeyEvent.Callback,
 * so each host must implement it to be passed in. Kind 0 reloads comments with sort code 5 when
 * sortMode is 7, 6 when it is 8, and 7 otherwise. Kind 1 finishes the map activity. Any other kind
 * hands the host and the clicked view to q80.b.
 */
package app.groups.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.yandex.mobile.ads.impl.q80;

import tat.example.ildar.seer.groups.Group_Comments_List_Activity;
import tat.example.ildar.seer.groups.Group_HashTag_Map_Activity;

/** Kinds: 0 = change the comment sort, 1 = close the hashtag map, otherwise pass the click to q80.b. */
public final class MapFinishOrSortClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Cast in onClick to the type the kind expects. A host of another type fails with
     * ClassCastException on the first click, not at construction.
     */
    public final KeyEvent.Callback host;

    public MapFinishOrSortClickListener(KeyEvent.Callback host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        KeyEvent.Callback host = this.host;
        switch (kind) {
            case 0: {
                Group_Comments_List_Activity activity = (Group_Comments_List_Activity) host;
                int i = activity.sortMode;
                if (i == 7) {
                    activity.reloadComments(activity.commentsQuery, 5, i, activity.queryFilter, activity.queryLat, activity.queryLon);
                } else if (i == 8) {
                    activity.reloadComments(activity.commentsQuery, 6, i, activity.queryFilter, activity.queryLat, activity.queryLon);
                } else {
                    activity.reloadComments(activity.commentsQuery, 7, i, activity.queryFilter, activity.queryLat, activity.queryLon);
                }
                break;
            }
            case 1: {
                Group_HashTag_Map_Activity activity = (Group_HashTag_Map_Activity) host;
                activity.finish();
                break;
            }
            default: {
                q80 loadReceiver = (q80) host;
                q80.b(loadReceiver, view);
                break;
            }
        }
    }
}
