package tat.example.ildar.seer.cities;

import android.view.View;

/**
 * Endless scroll of the city message list: when the last row comes into view, the next older
 * page is asked for (up_or_down 2) while no load runs.
 */
public final class LocalOnScrollListener extends NextPageScrollListener {

    public LocalOnScrollListener(City_Messages_List_Activity activity) {
        super(() -> !City_Messages_List_Activity.messages.isEmpty() && !activity.messagesLoaded, () -> {
            activity.scrollDirection = 2;
            activity.progressBar.setVisibility(View.VISIBLE);
            City_Messages_List_Activity.LoadMessagesTask.execute(activity.new LoadMessagesTask());
        });
    }
}
