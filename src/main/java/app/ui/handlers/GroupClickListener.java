/*
 * Click handler with three jobs chosen by the action code. Code 0 shows the main screen's position
 * info dialog, with Id and coordinates, and check and cancel buttons. Code 1 adds a hashtag sign
 * to the group message input and moves the cursor to the end. Any other code opens the group
 * hashtag list for the holder's group.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.groups.listeners.InputFocusRunnable;
import app.groups.listeners.InputUpdateRunnable;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_Create_Message_Activity;
import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;

public final class GroupClickListener implements View.OnClickListener{
    public final int action;
    public final Object target;

    public GroupClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Main_Activity target = (Main_Activity) this.target;
                target.playSoundIfEnabled();

                final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(target);
                final View addressView = View.inflate(target, R.layout.country_info, null);
                TextView country = (TextView) addressView.findViewById(R.id.textcountry);
                TextView province = (TextView) addressView.findViewById(R.id.textprovince);
                // Both values come from the activity's current state: for example, posId 7
                // displays as "Id: 7", and the latitude and longitude are joined by one space.
                country.setText(("Id: " + target.posId));
                province.setText((target.selectedLatLng.latitude + " " + target.selectedLatLng.longitude));
                builder.setView(addressView);
                // The check button goes to LambdaDialogListener mode 0 and cancel to
                // CancelDialogListener, both bound to the same activity.
                builder.setPositiveButton(R.string.check_button_text, new LambdaDialogListener(target, 0));
                builder.setNegativeButton(target.getResources().getString(R.string.cancel_button_text),
                        new CancelDialogListener(target));

                final androidx.appcompat.app.AlertDialog dialog = builder.create();
                dialog.show();
                break;
            }
            case 1: {
                Group_Create_Message_Activity target = (Group_Create_Message_Activity) this.target;
                // An empty field becomes just "#"; otherwise "#" is appended, so "hello" becomes
                // "hello#".
                if (target.messageInput.getText().toString().length() == 0) {
                    final String hashtag = "#";
                    target.messageInput.setText(hashtag);
                    // The 250 ms delay lets the setText take effect before InputFocusRunnable
                    // works on the field.
                    target.messageInput.postDelayed(new InputFocusRunnable(0, target), 250);
                } else {
                    final String text = target.messageInput.getText().toString();
                    // Although posted before setText, the runnable runs 250 ms later on the UI
                    // thread, so it sees the text with the appended "#".
                    target.messageInput.postDelayed(new InputUpdateRunnable(target), 250);
                    final String withHashtag = text + "#";
                    target.messageInput.setText(withHashtag);
                }
                // Moving the cursor to the end after either branch lets the user type the tag name
                // right after the "#".
                target.messageInput.setSelection(target.messageInput.getText().length());
                break;
            }
            default: {
                Group_Messages_List_Activity.MessageHolder target = (Group_Messages_List_Activity.MessageHolder) this.target;

                Group_Messages_List_Activity target2 = target.activity;
                target2.playClickSound();
                Intent intent = new Intent(target2, Group_HashTags_List_Activity.class);
                intent.putExtra("server", target2.server);
                intent.putExtra("groupid", target2.groupId);
                // Control 0 is passed along with the server and group id; the hashtag list
                // activity reads these three extras.
                intent.putExtra("control", 0);
                target2.startActivity(intent);
                break;
            }
        }
    }
}
