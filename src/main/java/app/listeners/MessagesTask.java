/*
 * Runs one step on a target chosen by mode: reloading the city messages list, showing an action
 * button, hiding the payment progress bar, or calling static helpers for mode 3 and for other
 * values. The target must match the type cast in its case.
 */
package app.listeners;

import com.yandex.mobile.ads.impl.bb0;
import com.yandex.mobile.ads.impl.z31;

import tat.example.ildar.seer.cities.City_Messages_List_Activity;
import tat.example.ildar.seer.menu.Pay_Activity;

public final class MessagesTask implements Runnable {
    public final int mode;
    public final Object target;

    public MessagesTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                City_Messages_List_Activity activity =
                        (City_Messages_List_Activity) target;
                if (City_Messages_List_Activity.messages != null) {
                    // The reload is skipped once messagesLoaded is set, or while the list view is
                    // not built yet. In either case the shared messages list is left as it is.
                    if (activity.listView != null && !activity.messagesLoaded) {
                        City_Messages_List_Activity.messages.clear();
                        activity.listView.setAdapter(activity.adapter);
                        // scrollDirection is reset before the load task starts, so each reload
                        // begins from the same value.
                        activity.scrollDirection = 0;
                        City_Messages_List_Activity.LoadMessagesTask.execute(activity.new LoadMessagesTask());
                    }
                }
                break;
            case 1:
                ((tat.example.ildar.seer.groups.MesIdUpdateCallback) target)
                        .listener.activity.actionButton.setVisibility(0);
                break;
            case 2:
                ((Pay_Activity) target).progressBar.setVisibility(4);
                break;
            case 3:
                bb0.e((bb0) target);
                break;
            default:
                z31.d((z31) target);
                break;
        }
    }
}
