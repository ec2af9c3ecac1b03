package listeners;

import android.view.View;

import tat.example.ildar.seer.cities.City_Comments_List_Activity;

/**
 * Kind 0 ends a comment load that brought no rows (an empty reply or a failed request): loading
 * is allowed again and an empty list shows its "no comments" text.
 */
public final class EmptyStateTask implements Runnable {

    public final int kind;

    public final City_Comments_List_Activity owner;

    public EmptyStateTask(int kind, City_Comments_List_Activity owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            City_Comments_List_Activity owner = this.owner;
            owner.isLoading = false;
            if (City_Comments_List_Activity.comments.isEmpty()) {
                owner.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
