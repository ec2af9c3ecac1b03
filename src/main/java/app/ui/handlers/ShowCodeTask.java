package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import tat.example.ildar.seer.CodeCallback;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;

/**
 * Kind 0 shows how many drivers are online on the main screen (CodeCallback's "uc"); kind 1 shares
 * the message open in the group comments screen with its short link ("" when none came back).
 */
public final class ShowCodeTask implements Runnable {

    public final int kind;
    public final Object target;
    public final String code;

    public ShowCodeTask(Object target, int kind, String code) {
        this.kind = kind;
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Main_Activity activity = ((CodeCallback) target).holder.outer;
                activity.userCountView.setText(activity.getResources().getString(R.string.main_online_users, code));
                activity.userCountView.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                Group_Comments_List_Activity activity = (Group_Comments_List_Activity) target;
                // Without a short link only the message's text is shared.
                String text = code.equals("") ? activity.message : code + " \n" + activity.message;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                sendIntent.setType("text/plain");
                activity.startActivity(Intent.createChooser(sendIntent, "send"));
                break;
            }
        }
    }
}
