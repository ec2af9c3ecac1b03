package app.ui.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import app.groups.listeners.CommentSortOrMapSaveClickListener;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.groups.Group_HashTag_Map_Activity;

/**
 * Dialog "yes" chosen by kind: kind 0 ("check" on the main screen's marker dialog) asks who set the
 * marker; kind 2 (the hashtag map's "save here?") saves the map centre as the hashtag's place.
 */
public final class LambdaDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Activity host;

    public LambdaDialogListener(Activity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                Main_Activity activity = (Main_Activity) host;
                activity.playSoundIfEnabled();
                dialog.cancel();
                activity.loadMarkerInfo();
                break;
            }
            default: {
                Group_HashTag_Map_Activity activity = (Group_HashTag_Map_Activity) host;
                dialog.cancel();
                new CommentSortOrMapSaveClickListener(activity, 1).onClick(null);
                break;
            }
        }
    }
}
