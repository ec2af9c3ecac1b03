package listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.listeners.DeleteMessageListener;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;

/**
 * The delete button of a city message row: selects the message and offers to delete it. The
 * message's media server is passed on, so a photo kept on another server is deleted there too.
 */
public final class DeleteClickListener implements View.OnClickListener {

    public final City_Messages_List_Activity.MessageAdapter adapter;

    public final City_Messages_List_Activity.Message message;

    public DeleteClickListener(City_Messages_List_Activity.MessageAdapter adapter, City_Messages_List_Activity.Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        City_Messages_List_Activity activity = this.adapter.owner;
        activity.playClickSound();
        activity.selectedMessageId = this.message.messageId;
        String mediaServer = this.message.photoPrefix;
        String url = mediaServer == null || mediaServer.equals("") ? activity.baseUrl : mediaServer;
        String[] items = {activity.getResources().getString(R.string.delete_item)};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(items, new DeleteMessageListener(activity, url));
        builder.create().show();
    }
}
