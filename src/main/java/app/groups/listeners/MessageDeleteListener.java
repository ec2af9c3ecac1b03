/*
 * Click handler on a message row. It calls prepareForAction on the activity, then passes the
 * message author's user id to handleAuthorClick; nothing is deleted in this method.
 * prepareForAction always runs first, before the author handling.
 */
package app.groups.listeners;

import android.view.View;


import tat.example.ildar.seer.groups.Group_Messages_List_Activity;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity.MessageHolder;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity.MessageInfo;

public final class MessageDeleteListener implements View.OnClickListener {
    public final MessageHolder holder;
    public final MessageInfo messageInfo;

    public MessageDeleteListener(MessageHolder holder, MessageInfo info) {
        this.holder = holder;
        this.messageInfo = info;
    }

    @Override
    public final void onClick(View v) {
        MessageHolder vh = this.holder;
        Group_Messages_List_Activity activity = vh.activity;
        activity.prepareForAction();
        Group_Messages_List_Activity.handleAuthorClick(activity, this.messageInfo.userId);
    }
}
