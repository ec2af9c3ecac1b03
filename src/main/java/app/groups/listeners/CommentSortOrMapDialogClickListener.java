/*
 * Serves two screens with one click listener and picks its behaviour by kind. With kind 0 the host
 * is the comments activity, and the comments are reloaded with a sort code one below what
 * CommentSortClickListener picks: mode 7 gives 6, mode 8 gives 7, and any other mode gives 8. With
 * any other kind the host is the hashtag map activity, and an alert asks whether to save. Its OK
 * button is a LambdaDialogListener of kind 2.
 */
package app.groups.listeners;

import android.view.View;

import app.ui.handlers.LambdaDialogListener;
import androidx.appcompat.app.AppCompatActivity;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;
import tat.example.ildar.seer.groups.Group_HashTag_Map_Activity;
import tat.example.ildar.seer.R;

/** Kinds: 0 = change the comment sort, otherwise show a confirmation dialog on the hashtag map. */
public final class CommentSortOrMapDialogClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Cast in onClick to the activity type the kind needs; a host of another type throws
     * ClassCastException on click.
     */
    public final AppCompatActivity host;

    public CommentSortOrMapDialogClickListener(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        AppCompatActivity host = this.host;
        switch (kind) {
            case 0: {
                Group_Comments_List_Activity activity = (Group_Comments_List_Activity) host;
                int i = activity.sortMode;
                if (i == 7) {
                    activity.reloadComments(activity.commentsQuery, 6, i, activity.queryFilter, activity.queryLat, activity.queryLon);
                } else if (i == 8) {
                    activity.reloadComments(activity.commentsQuery, 7, i, activity.queryFilter, activity.queryLat, activity.queryLon);
                } else {
                    activity.reloadComments(activity.commentsQuery, 8, i, activity.queryFilter, activity.queryLat, activity.queryLon);
                }
                break;
            }
            default: {
                // The cast still requires host to be the map activity, even though it is then held
                // as AppCompatActivity.
                AppCompatActivity activity = (Group_HashTag_Map_Activity) host;
                androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(activity);
                alert.setTitle(R.string.hashtag_map_save_title);
                String string = activity.getResources().getString(R.string.hashtag_map_save_question);
                alert.setMessage(string);
                // Only a positive button is set. The confirm action itself is in
                // LambdaDialogListener, which gets the activity and kind 2.
                alert.setPositiveButton(R.string.dialog_ok, new LambdaDialogListener(activity, 2));
                androidx.appcompat.app.AlertDialog dialog = alert.create();
                dialog.show();
                break;
            }
        }
    }
}
