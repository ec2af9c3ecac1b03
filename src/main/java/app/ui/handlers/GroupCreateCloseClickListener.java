/*
 * Handles a close-style button on two screens chosen by kind. On the main map activity it queues
 * the camera-follow message, plays the click sound and runs camera follow handling. On the
 * group-create screen it closes the screen unless a create request is being sent.
 */
package app.ui.handlers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.groups.Group_Create_Activity;
import tat.example.ildar.seer.R;

public final class GroupCreateCloseClickListener implements View.OnClickListener {

    public final int kind;
    public final FragmentActivity target;

    public GroupCreateCloseClickListener(FragmentActivity target, int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Main_Activity activity = (Main_Activity) target;
                // pendingMessage is filled before handleCameraFollow runs, so the string is
                // already in place for that call.
                activity.pendingMessage = activity.getResources().getString(R.string.camera_follow);
                activity.playSoundIfEnabled();
                activity.handleCameraFollow();
                break;
            }
            default: {
                // Every kind other than 0 takes this branch, and target must then be the
                // group-create activity.
                Group_Create_Activity activity = (Group_Create_Activity) target;
                // Closing is refused once a create request has started, so the screen stays until
                // sending is cleared.
                if (!activity.sending){
                    activity.finish();
                }
                break;
            }
        }
    }
}
