package tasks;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.MessageCallback;

/**
 * Kind 1: the markers around the driver arrived (MessageCallback's raw reply); the load is over,
 * so the next one may start.
 */
public final class ShowMessageTask implements Runnable {

    public final int kind;
    public final Object target;
    public final String body;

    public ShowMessageTask(Object target, int kind, String body) {
        this.kind = kind;
        this.target = target;
        this.body = body;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                Main_Activity activity = ((MessageCallback) target).holder.outer;
                activity.markersLoading = false;
                showMarkers(activity, body);
                break;
            }
        }
    }

    public static void showMarkers(Main_Activity activity, String body) {
        // TODO(Main_Activity): the marker list's shape comes with the markers request in the main
        // screen's issue; each marker then goes on the map through AddMarkerRunnable (tag = its
        // id, snippet = its type), filtered by the show*Markers flags.
    }
}
