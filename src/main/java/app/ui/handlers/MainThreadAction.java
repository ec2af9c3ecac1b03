package app.ui.handlers;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;

/**
 * Kind 1 ends a city message load that brought no rows (an empty reply or a failed request):
 * loading is allowed again, and a list that is still empty says so.
 */
public final class MainThreadAction implements Runnable {

    public final int kind;

    public final City_Messages_List_Activity activity;

    public MainThreadAction(int kind, City_Messages_List_Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            activity.messagesLoaded = false;
            if (City_Messages_List_Activity.messages.isEmpty()) {
                activity.showToast(activity.getResources().getString(R.string.cities_no_messages));
            }
        }
    }
}
