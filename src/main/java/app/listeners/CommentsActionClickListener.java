/*
 * Serves two click actions picked by kind. Kind 0 dismisses the AlertDialog passed as payload,
 * sets termsPending on the City_Comments_List_Activity owner and opens Terms_Of_Use_Activity. Any
 * other kind treats owner as a City_Messages_List_Activity.MessageAdapter and payload as the
 * tapped Message. It plays the click sound and opens City_Comments_List_Activity for that message.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import tat.example.ildar.seer.cities.City_Comments_List_Activity;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;
import tat.example.ildar.seer.menu.Terms_Of_Use_Activity;

public final class CommentsActionClickListener implements View.OnClickListener {

    public final int kind;

    public final Object owner;

    public final Object payload;

    /**
     * Owner and payload are kept as Object and cast in onClick according to kind, so a kind that
     * does not match their real types throws ClassCastException.
     */
    public CommentsActionClickListener(Object owner, int kind, Object payload) {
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
                City_Comments_List_Activity commentsActivity = (City_Comments_List_Activity) owner;
                ((androidx.appcompat.app.AlertDialog) payload).dismiss();
                commentsActivity.termsPending = true;
                commentsActivity.startActivity(new Intent(commentsActivity, (Class<?>) Terms_Of_Use_Activity.class));
                return;
            default:
                City_Messages_List_Activity.MessageAdapter messageAdapter = (City_Messages_List_Activity.MessageAdapter) owner;
                ArrayList<City_Messages_List_Activity.Message> messageList = City_Messages_List_Activity.messages;
                City_Messages_List_Activity messagesActivity = messageAdapter.owner;
                messagesActivity.playClickSound();
                // The comments screen gets three extras: server, messageid holding the message id
                // as a decimal string, and vipstatus. For example, messageId 42 is sent as "42".
                // reloadLikes is then raised on the messages activity itself rather than passed in
                // the intent.
                Intent intent = new Intent(messagesActivity, (Class<?>) City_Comments_List_Activity.class);
                intent.putExtra("server", messagesActivity.server);
                intent.putExtra("messageid", String.valueOf(((City_Messages_List_Activity.Message) payload).messageId));
                intent.putExtra("vipstatus", messagesActivity.vipStatus);
                messagesActivity.reloadLikes = true;
                messagesActivity.startActivity(intent);
                return;
        }
    }
}
