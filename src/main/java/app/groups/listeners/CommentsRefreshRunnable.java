/*
 * Runs one of two jobs chosen by kind. Kind 0 casts target to the comments list activity and
 * refreshes its comments; any other value casts target to v31 and passes it to v31.f.
 */
package app.groups.listeners;

import com.yandex.mobile.ads.impl.v31;


import tat.example.ildar.seer.groups.Group_Comments_List_Activity;

public final class CommentsRefreshRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public CommentsRefreshRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Group_Comments_List_Activity activity = (Group_Comments_List_Activity) this.target;
                activity.refreshComments();
                return;
            }
            default:
                // A target that does not match the kind given to the constructor throws
                // ClassCastException.
                v31.f((v31) this.target);
        }
    }
}
