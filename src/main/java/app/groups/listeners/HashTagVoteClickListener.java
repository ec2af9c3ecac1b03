/*
 * Hides the keyboard and opens the tapped hashtag through openHashTag. The coordinates and the two
 * trailing string flags are chosen from the activity mode and whether the item has coordinates.
 */
package app.groups.listeners;

import android.view.View;


import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;

/** Opens the tapped hashtag; in mode 1 a hashtag without coordinates gets the activity's coordinates. */
public final class HashTagVoteClickListener implements View.OnClickListener {
    public final Group_HashTags_List_Activity.HashTagViewHolder holder;
    public final Group_HashTags_List_Activity.HashTagItem item;

    public HashTagVoteClickListener(Group_HashTags_List_Activity.HashTagViewHolder holder, Group_HashTags_List_Activity.HashTagItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Group_HashTags_List_Activity.HashTagViewHolder holder = this.holder;
        Group_HashTags_List_Activity outer = holder.outer;
        outer.hideKeyboard();
        int mode = outer.mode;
        Group_HashTags_List_Activity.HashTagItem item = this.item;
        if (mode == 0) {
            Group_HashTags_List_Activity.openHashTag(outer, item.id, item.lat, item.lon, "0", "0");
        } else {
            String lat;
            // An item lat of "0" counts as having no coordinates. In that case the activity's own
            // lat and lon are used with flags "1","1"; otherwise the item's coordinates go with
            // "0","1". In mode 0 the item's coordinates are used with "0","0".
            if (item.lat.equals("0")) {
                lat = outer.lat;
                String lon = outer.lon;
                Group_HashTags_List_Activity.openHashTag(outer, item.id, lat, lon, "1", "1");
            } else {
                Group_HashTags_List_Activity.openHashTag(holder.outer, item.id, item.lat, item.lon, "0", "1");
            }
        }
    }
}
