/*
 * Click listener shared by two screens. With actionId 0 it expects Main_Activity: it plays the
 * optional sound and opens the choice dialog for slot 8. With any other id it expects
 * Group_Comments_List_Activity and switches its mode. That switch also passes the current mode and
 * the activity's group, post and user ids.
 */
package app.ui.handlers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;

public final class CommentsStepClickListener
    implements android.view.View.OnClickListener
{

    public final FragmentActivity target;
    public final int actionId;

    public CommentsStepClickListener(FragmentActivity fragmentActivity, int type)
    {
        actionId = type;
        target = fragmentActivity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (actionId)
        {
        case 0:
            Main_Activity mainActivity = (Main_Activity)target;
            mainActivity.playSoundIfEnabled();
            mainActivity.showUserChoiceDialog(mainActivity.userChoice8, "8");
            break;

        default:
            Group_Comments_List_Activity comments = (Group_Comments_List_Activity)target;
            // Mode 8 leads to mode 6; every other current mode leads to 7. Example: mode 8 ->
            // switchMode(view, 6, 8, ...); mode 9 -> 7.
            if(comments.mode == 8)
            {
                comments.switchMode(comments.commentsView, 6, comments.mode, comments.groupId, comments.postId, comments.userId);
            } else
            {
                comments.switchMode(comments.commentsView, 7, comments.mode, comments.groupId, comments.postId, comments.userId);
            }
            break;
        }
    }
}
