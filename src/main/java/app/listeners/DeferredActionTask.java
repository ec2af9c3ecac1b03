/*
 * Runs one of three deferred actions on the stored target, with kind choosing how it is cast. Kind
 * 0 makes the progress bar invisible on the activity reached through a ResponseHandler's callback
 * owner. Kind 1 finishes a Group_Comments_List_Activity. Any other kind passes the target to
 * v31.d.
 */
package app.listeners;

import com.yandex.mobile.ads.impl.v31;

import tat.example.ildar.seer.cities.ResponseHandler;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;

public final class DeferredActionTask implements Runnable {

    public final int kind;

    public final Object target;

    public DeferredActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ResponseHandler) this.target).callback.owner.progressBar.setVisibility(4);
                return;
            case 1:
                ((Group_Comments_List_Activity) this.target).finish();
                return;
            default:
                v31.d((v31) this.target);
                return;
        }
    }
}
