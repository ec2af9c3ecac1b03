/*
 * Click handler with four jobs chosen by the action code. Code 0 posts ActivityTaskRunnable mode 0
 * to the main screen's UI thread. Code 1 appends a fixed prefix and the angry string to the group
 * message input and selects type index 1. Code 2 opens the group's followers list. Any other code
 * drives a StyledPlayerControlViewLayoutManager's overflow animations.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlViewLayoutManager;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_Create_Message_Activity;
import tat.example.ildar.seer.groups.Group_Followers_List_Activity;
import tat.example.ildar.seer.groups.Group_Messages_List_Activity;

public final class MessageClickListener implements View.OnClickListener{
    public final int action;
    public final Object target;

    public MessageClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Main_Activity target = (Main_Activity) this.target;
                // Posted rather than run inline, so the work runs after the current click has
                // finished.
                target.runOnUiThread(new ActivityTaskRunnable(0, target));
                break;
            }
            case 1: {
                Group_Create_Message_Activity target = (Group_Create_Message_Activity) this.target;
                // Both branches end with the same text after the existing content, and the cursor
                // at the end; only the empty case skips the concatenation.
                if (target.messageInput.getText().toString().length() == 0) {
                    final String text = "\ud83d\ude94" + target.getResources().getString(R.string.angry);
                    target.messageInput.setText(text);
                    target.messageInput.setSelection(target.messageInput.getText().length());
                } else {
                    final String withTag = target.messageInput.getText().toString() + "\ud83d\ude94" + target.getResources().getString(R.string.angry);
                    target.messageInput.setText(withTag);
                    target.messageInput.setSelection(target.messageInput.getText().length());
                }
                // The type spinner is always moved to index 1, whatever it held before.
                target.typeSpinner.setSelection(1);
                break;
            }
            case 2: {
                Group_Messages_List_Activity.MessageHolder target = (Group_Messages_List_Activity.MessageHolder) this.target;

                Group_Messages_List_Activity target2 = target.activity;
                target2.playClickSound();
                // Only the server and group id are passed, unlike the hashtag list, which also
                // receives a control value.
                Intent intent = new Intent(target2, Group_Followers_List_Activity.class);
                intent.putExtra("server", target2.server);
                intent.putExtra("groupid", target2.groupId);
                target2.startActivity(intent);
                break;
            }
            default: {
                StyledPlayerControlViewLayoutManager target = (StyledPlayerControlViewLayoutManager) this.target;
                // Hide callbacks are reset on every click. The like view starts the overflow show
                // animation, dislike starts the hide animation, and any other view id only resets.
                target.resetHideCallbacks();
                if (v.getId() == R.id.like) {
                    target.overflowShowAnimator.start();
                } else if (v.getId() == R.id.dislike) {
                    target.overflowHideAnimator.start();
                }
                break;
            }
        }
    }
}
