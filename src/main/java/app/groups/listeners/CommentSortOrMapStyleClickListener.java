/*
 * With kind 0, comments are reloaded with sort code 3 when sortMode is 3, code 4 when it is 4, 5,
 * 7 or 8, and code 5 for any other mode. Any other kind steps the map through the style cycle 1,
 * 2, 3, 1. Step 1 is a normal map with the light style, step 2 a normal map with the dark style,
 * and step 3 map type 4.
 */
package app.groups.listeners;

import android.view.View;

import com.google.android.gms.maps.model.MapStyleOptions;

import androidx.appcompat.app.AppCompatActivity;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;
import tat.example.ildar.seer.groups.Group_HashTag_Map_Activity;
import tat.example.ildar.seer.R;

/** Kinds: 0 = change the comment sort, otherwise cycle the map style. */
public final class CommentSortOrMapStyleClickListener implements View.OnClickListener {
    public final int kind;
    public final AppCompatActivity host;

    public CommentSortOrMapStyleClickListener(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        AppCompatActivity host = this.host;
        switch (kind) {
            case 0: {
                Group_Comments_List_Activity activity = (Group_Comments_List_Activity) host;
                int i = activity.sortMode;
                if (i == 3) {
                    activity.reloadComments(activity.commentsQuery, 3, i, activity.queryFilter, activity.queryLat, activity.queryLon);
                } else if (i != 4 && i != 5 && i != 7 && i != 8) {
                    activity.reloadComments(activity.commentsQuery, 5, i, activity.queryFilter, activity.queryLat, activity.queryLon);
                } else {
                    activity.reloadComments(activity.commentsQuery, 4, i, activity.queryFilter, activity.queryLat, activity.queryLon);
                }
                break;
            }
            default: {
                Group_HashTag_Map_Activity activity = (Group_HashTag_Map_Activity) host;
                // A NullPointerException from any step below is caught and ignored. Because
                // styleMode is written before the map calls, it can advance even when a map call
                // fails.
                try {
                    // A styleMode other than 1, 2 or 3 matches no branch, and the click changes
                    // nothing.
                    int i = activity.styleMode;
                    if (i == 3) {
                        activity.styleMode = 1;
                        activity.map.setMapType(1);
                        // Going from 3 back to 1 sets map type 1 (normal) again and applies the
                        // light style read from the raw JSON resource.
                        activity.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, R.raw.map_style_light));
                    } else if (i == 1) {
                        activity.styleMode = 2;
                        activity.map.setMapType(1);
                        activity.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, R.raw.map_style_dark));
                    } else if (i == 2) {
                        activity.styleMode = 3;
                        // Map type 4 is hybrid imagery; no style is applied on this step.
                        activity.map.setMapType(4);
                    }
                } catch (NullPointerException e) {
                }
                break;
            }
        }
    }
}
