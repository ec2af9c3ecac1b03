package handlers;

import tat.example.ildar.seer.cities.City_Comments_List_Activity;

/**
 * Kind 1 closes the comment screen: after the commented message came back empty (it is gone) and
 * after a comment sent from the closing path. The group comment screen closes the same way
 * (DeferredActionTask kind 1).
 */
public final class UiUpdateTask implements Runnable {

    public final int kind;

    public final City_Comments_List_Activity activity;

    public UiUpdateTask(int kind, City_Comments_List_Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.kind == 1 && !this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
