package app.ui.handlers;

import android.view.View;

import tat.example.ildar.seer.feed.Feed_Posts_List_Activity;
import tat.example.ildar.seer.feed.LoadPostsCallback;

/**
 * Posted after every reply to a feed load. Kind 1 hides the progress bar, allows the next page
 * (on the same server: a later failure may try the reserve again) and shows the empty text while
 * the feed has no posts.
 */
public final class FeedLoadEndRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public FeedLoadEndRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            Feed_Posts_List_Activity activity = ((LoadPostsCallback) this.target).holder.activity;
            activity.progressBar.setVisibility(View.INVISIBLE);
            activity.isLoading = false;
            activity.retried = false;
            activity.emptyView.setVisibility(Feed_Posts_List_Activity.posts.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
