/*
 * Opens a city message's photo full size when it is tapped, for kind 0 only. The click sound
 * plays, then Open_Image_Activity starts with the address of the large JPEG as "image_url".
 */
package listeners;

import android.content.Intent;
import android.view.View;

import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;

/**
 * Kind 0: the photo of a city message row opens full size, from the message's media server.
 */
public final class PhotoClickListener implements View.OnClickListener {

    /**
     * Gives the owning activity, which plays the sound and starts the viewer.
     */
    public final City_Messages_List_Activity.MessageAdapter adapter;

    /**
     * Any kind other than 0 makes a tap do nothing.
     */
    public final int kind;

    public final City_Messages_List_Activity.Message message;

    public PhotoClickListener(City_Messages_List_Activity.MessageAdapter adapter, int kind, City_Messages_List_Activity.Message message) {
        this.adapter = adapter;
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            City_Messages_List_Activity activity = this.adapter.owner;
            activity.playClickSound();
            Intent intent = new Intent(activity, Open_Image_Activity.class);
            // Example: a photoPrefix ending in "/" and messageId "42" give that prefix followed by
            // "images/messages/large/42.jpg".
            intent.putExtra("image_url", this.message.photoPrefix + "images/messages/large/" + this.message.messageId + ".jpg");
            activity.startActivity(intent);
        }
    }
}
