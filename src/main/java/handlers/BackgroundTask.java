package handlers;

import tat.example.ildar.seer.cities.City_Messages_List_Activity;

/**
 * Started on its own thread when the city message list opens. Kind 1 reads the liked message
 * ids and the blocked users from the screen's settings; a stored block list reloads the list.
 */
public final class BackgroundTask implements Runnable {

    public final City_Messages_List_Activity activity;

    public final int kind;

    public BackgroundTask(City_Messages_List_Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            this.activity.loadLikedMessages();
            this.activity.loadBlockedUsers();
        }
    }
}
