/*
 * Click handler whose kind picks the action. Kind 0 hands a MainActivityRunnable with code 0 to a
 * Main_Activity's UI thread. Any other kind appends the police-officer emoji and a string resource
 * to a Group_Create_Message_Activity's message field, then sets its type spinner to position 1.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_Create_Message_Activity;

public final class MessageEmojiClickListener implements View.OnClickListener {

    public final int kind;
    public final FragmentActivity activity;

    public MessageEmojiClickListener(FragmentActivity activity, int kindIndex) {
        kind = kindIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Main_Activity main = (Main_Activity) activity;
                // runOnUiThread runs the task at once when the click already arrives on the UI
                // thread, and posts it otherwise.
                main.runOnUiThread(new MainActivityRunnable(main, 0));
                break;
            }
            default: {
                // Appends the emoji tag to the message text and selects the matching message type.
                Group_Create_Message_Activity messageActivity = (Group_Create_Message_Activity) activity;
                // Both branches yield the same text shape, the empty case just skips reading the
                // old content; existing "Hi" becomes "Hi👮" followed by the resource string.
                if (messageActivity.messageInput.getText().toString().length() == 0) {
                    messageActivity.messageInput.setText("👮" + messageActivity.getResources().getString(R.string.form_sec_log_select_image_gall));
                    EditText editText = messageActivity.messageInput;
                    // Moving the cursor to the end lets typing continue after the appended tag.
                    editText.setSelection(editText.getText().length());
                } else {
                    messageActivity.messageInput.setText(messageActivity.messageInput.getText().toString() + "👮" + messageActivity.getResources().getString(R.string.form_sec_log_select_image_gall));
                    EditText editText2 = messageActivity.messageInput;
                    editText2.setSelection(editText2.getText().length());
                }
                // Position 1 is paired with this emoji tag, as position 2 is with the film tag in
                // VideoEmojiClickListener.
                messageActivity.typeSpinner.setSelection(1);
            }
        }
    }
}
