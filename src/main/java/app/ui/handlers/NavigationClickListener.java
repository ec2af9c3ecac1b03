/*
 * Click handler for four screens, chosen by kind. Kind 0 opens the profile from Main_Activity,
 * either at once or after a dialog. Kind 1 starts Feed_Posts_List_Activity from
 * Cities_List_Activity, passing server addresses and coordinates as extras. Kind 2 closes
 * Group_Change_Activity unless a request is running, and any other kind shows a rename dialog on
 * Group_HashTags_List_Activity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;


import app.groups.listeners.HashTagDismissDialogListener;
import app.groups.listeners.HashTagRenameDialogListener;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.Cities_List_Activity;
import tat.example.ildar.seer.feed.Feed_Posts_List_Activity;
import tat.example.ildar.seer.groups.Group_Change_Activity;
import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;

public final class NavigationClickListener implements View.OnClickListener {

    public final int kind;
    public final FragmentActivity activity;

    public NavigationClickListener(FragmentActivity activity, int kindIndex) {
        kind = kindIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Main_Activity main = (Main_Activity) activity;
                // The sound plays on every click, before deciding whether the profile opens now or
                // waits for the dialog.
                main.playSoundIfEnabled();
                // The profile opens directly when the pre-action dialog is off or was already
                // shown; only otherwise is profilePending set and showDialogThen called with the
                // "profile" key.
                if (!main.dialogBeforeActionEnabled) {
                    main.openMyProfile();
                } else if (main.dialogAlreadyShown) {
                    main.openMyProfile();
                } else {
                    main.profilePending = true;
                    main.showDialogThen("profile");
                }
                break;
            }
            case 1: {
                Cities_List_Activity cities = (Cities_List_Activity) activity;
                cities.prepareNavigation();
                Intent intent = new Intent(cities, Feed_Posts_List_Activity.class);
                intent.putExtra("server", cities.server);
                intent.putExtra("rezervserver", cities.reserveServer);
                // Coordinates go out as strings, so 55.75 becomes "55.75" and the receiver must
                // parse it back.
                intent.putExtra("lat", String.valueOf(cities.latitude));
                intent.putExtra("lon", String.valueOf(cities.longitude));
                cities.startActivity(intent);
                break;
            }
            case 2: {
                Group_Change_Activity change = (Group_Change_Activity) activity;
                // While a request is running the click is ignored, so the activity is not closed
                // mid-request.
                if (!change.requestInProgress) {
                    change.finish();
                }
                break;
            }
            default: {
                Group_HashTags_List_Activity tags = (Group_HashTags_List_Activity) activity;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(tags);
                View dialogView = View.inflate(tags, R.layout.group_change_master_simple_input_dialog, null);
                // Keeping the input field on the activity lets code that holds tags, such as the
                // two dialog listeners below, reach the entered text.
                tags.nameInput = (EditText) dialogView.findViewById(R.id.text_dialog);
                dialogBuilder.setView(dialogView);
                // AlertDialog.Builder setters return the same builder, so titledBuilder and
                // dialogBuilder are one object and create() below sees the title, message and
                // buttons.
                AlertDialog.Builder titledBuilder = dialogBuilder.setTitle(tags.getResources().getString(R.string.group_change_master_dialog_tag_rename));
                String message = tags.getResources().getString(R.string.dialog_can_are_you_sure);
                titledBuilder.setMessage(message);
                titledBuilder.setPositiveButton(R.string.button_ok, new HashTagRenameDialogListener(tags)).setNegativeButton(R.string.button_cancel, new HashTagDismissDialogListener(tags));
                dialogBuilder.create().show();
            }
        }
    }
}
