/*
 * Click handler chosen by kind. Kind 0 hands a MainUiTask with code 0 to a Main_Activity's UI
 * thread. Kind 1 reloads comments in a Group_Comments_List_Activity from its stored group, post,
 * paging and server fields. Any other kind appends the film emoji and a film string to a
 * Group_Create_Message_Activity's message, then sets its type spinner to position 2.
 */
package app.ui.handlers;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;
import tat.example.ildar.seer.groups.Group_Create_Message_Activity;

public final class VideoEmojiClickListener implements View.OnClickListener {

    public final int kind;
    public final FragmentActivity activity;

    public VideoEmojiClickListener(FragmentActivity activity, int kindIndex) {
        kind = kindIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Activity main = (Main_Activity) activity;
                main.runOnUiThread(new MainUiTask(0, main));
                break;
            }
            case 1: {
                Group_Comments_List_Activity comments = (Group_Comments_List_Activity) activity;
                // Offset and limit are read at click time, so the request uses whatever paging
                // state the activity holds then.
                comments.loadComments(comments.groupId, 3, comments.postId, comments.commentsOffset, comments.commentsLimit, comments.server);
                break;
            }
            default: {
                // Appends the film emoji tag to the message text and selects the matching message type.
                Group_Create_Message_Activity create = (Group_Create_Message_Activity) activity;
                // An empty field becomes "🎥" plus the film string, while "Look" becomes "Look🎥"
                // plus it; either way the cursor is moved to the end.
                if (create.messageInput.getText().toString().length() == 0) {
                    create.messageInput.setText("🎥" + create.getResources().getString(R.string.film));
                    EditText editText = create.messageInput;
                    editText.setSelection(editText.getText().length());
                } else {
                    create.messageInput.setText(create.messageInput.getText().toString() + "🎥" + create.getResources().getString(R.string.film));
                    EditText editText2 = create.messageInput;
                    editText2.setSelection(editText2.getText().length());
                }
                // Position 2 is paired with this tag, as position 1 is with the tag in
                // MessageEmojiClickListener.
                create.typeSpinner.setSelection(2);
            }
        }
    }
}
