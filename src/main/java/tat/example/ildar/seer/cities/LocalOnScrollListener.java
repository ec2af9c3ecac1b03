package tat.example.ildar.seer.cities;

import android.widget.AbsListView;

/**
 * Endless scroll of the city message list: when the last row comes into view, the next older
 * page is asked for (up_or_down 2). A page is asked for once per list length, so an empty reply
 * does not repeat the request until the list has changed.
 */
public final class LocalOnScrollListener implements AbsListView.OnScrollListener {

    public final City_Messages_List_Activity activity;

    /** The list length when the last page was asked for. */
    public int requestedAt = -1;

    public LocalOnScrollListener(City_Messages_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        City_Messages_List_Activity activity = this.activity;
        if (City_Messages_List_Activity.messages.isEmpty() || activity.messagesLoaded) {
            return;
        }
        if (firstVisibleItem + visibleItemCount < totalItemCount || totalItemCount == requestedAt) {
            return;
        }
        requestedAt = totalItemCount;
        activity.scrollDirection = 2;
        activity.progressBar.setVisibility(android.view.View.VISIBLE);
        City_Messages_List_Activity.LoadMessagesTask.execute(activity.new LoadMessagesTask());
    }
}
