/*
 * Click handler shared by three screens, where the mode chooses which screen type the host must be
 * and what the click does. The host is stored as a FragmentActivity and cast per mode, so pairing
 * a mode with the wrong screen throws ClassCastException on click.
 */
package app.ui.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.cities.City_Create_Message_Activity;
import tat.example.ildar.seer.groups.Group_Create_Message_Activity;

/**
 * Mode 0 opens the marker author's profile. Mode 1 closes the city screen. Other modes
 * launch the group send task and exit.
 */
public final class FinishClickListener implements View.OnClickListener {

    private final int mode;

    private final androidx.fragment.app.FragmentActivity host;

    public FinishClickListener(
        androidx.fragment.app.FragmentActivity host,
        int mode
    ) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0:
                final Main_Activity main = (Main_Activity) host;
                main.playSoundIfEnabled();
                // profileTargetId is read at click time, not at construction, so later changes to
                // it on the activity are picked up.
                main.openProfile(main.profileTargetId);
                break;
            case 1:
                ((City_Create_Message_Activity)host).finish();
                break;
            default:
                final Group_Create_Message_Activity messageActivity = (Group_Create_Message_Activity)host;
                // The send task is an inner-class instance bound to this screen. It is launched
                // with argument 1 before exitScreen(false) runs, so sending starts even though the
                // screen is leaving.
                Group_Create_Message_Activity.MessageSendTask.launch(messageActivity.new MessageSendTask(), 1);
                messageActivity.exitScreen(false);
                break;
        }
    }
}
