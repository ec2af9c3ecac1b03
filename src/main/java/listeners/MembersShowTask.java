package listeners;

import android.view.View;

import tat.example.ildar.seer.groups.Group_Create_Message_Activity;
import tat.example.ildar.seer.groups.MemberListCallback;

/**
 * MemberListCallback has loaded the group's hashtags into memberInfo completely (it posts this
 * only then): they become the table a send matches message lines against, on the UI thread where
 * sends run, and are shown so the user knows which ones a line can name.
 */
public final class MembersShowTask implements Runnable {
    public final MemberListCallback callback;

    public MembersShowTask(MemberListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Group_Create_Message_Activity activity = callback.listener.activity;
        String[][] hashtags = activity.memberInfo;
        activity.hashtags = hashtags;
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < hashtags.length; i++) {
            if (i > 0) {
                names.append("  ");
            }
            names.append(hashtags[i][1]);
        }
        activity.hashtagsView.setText(names.toString());
        activity.hashtagsView.setVisibility(hashtags.length == 0 ? View.GONE : View.VISIBLE);
    }
}
