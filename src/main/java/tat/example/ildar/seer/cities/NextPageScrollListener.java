package tat.example.ildar.seer.cities;

import android.widget.AbsListView;

import java.util.function.BooleanSupplier;

/**
 * Endless scroll of the cities list, the city messages and comments, and the feed: the last row
 * coming into view asks for the next page once, while ready says one may be asked for. The same
 * list length asks again only after its end went out of view, so a failed page is not asked for
 * on every layout.
 */
public class NextPageScrollListener implements AbsListView.OnScrollListener {

    public final BooleanSupplier ready;
    public final Runnable next;

    /** The list length when the last page was asked for. */
    public int askedAt = -1;
    /** The end of the list went out of view since then. */
    public boolean endLeft = true;

    public NextPageScrollListener(BooleanSupplier ready, Runnable next) {
        this.ready = ready;
        this.next = next;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount) {
            endLeft = true;
        } else if ((endLeft || totalItemCount != askedAt) && ready.getAsBoolean()) {
            askedAt = totalItemCount;
            endLeft = false;
            next.run();
        }
    }
}
