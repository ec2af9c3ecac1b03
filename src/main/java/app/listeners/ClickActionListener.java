/*
 * Handles a click in one of two ways chosen by kind, and the types that owner and payload are cast
 * to depend on that kind. Kind 0 dismisses the AlertDialog held in payload, sets termsPending on
 * the City_Messages_List_Activity owner and opens Terms_Of_Use_Activity. Any other kind plays the
 * click sound and opens, through the holder's Group_Comments_List_Activity, the profile of the
 * CommentItem author in payload.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import tat.example.ildar.seer.cities.City_Messages_List_Activity;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;
import tat.example.ildar.seer.menu.Terms_Of_Use_Activity;

public final class ClickActionListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick; if owner or payload are not the types that branch expects, the
     * casts throw ClassCastException.
     */
    public final int kind;

    public final Object owner;

    public final Object payload;

    public ClickActionListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object payload = this.payload;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                City_Messages_List_Activity messagesActivity = (City_Messages_List_Activity) owner;
                ((androidx.appcompat.app.AlertDialog) payload).dismiss();
                messagesActivity.termsPending = true;
                messagesActivity.startActivity(new Intent(messagesActivity, (Class<?>) Terms_Of_Use_Activity.class));
                return;
            default:
                Group_Comments_List_Activity.CommentViewHolder commentViewHolder = (Group_Comments_List_Activity.CommentViewHolder) owner;
                ArrayList commentList = Group_Comments_List_Activity.comments;
                Group_Comments_List_Activity groupActivity = commentViewHolder.activity;
                groupActivity.playClickSound();
                groupActivity.openProfile(((Group_Comments_List_Activity.CommentItem) payload).authorId, "0");
                return;
        }
    }
}
