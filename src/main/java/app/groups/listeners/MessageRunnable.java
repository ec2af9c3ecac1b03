package app.groups.listeners;

import android.view.View;

import tat.example.ildar.seer.groups.Group_Followers_List_Activity;

/**
 * Kind 0 (the only kind in use) shows text in the followers screen's message line in place of the
 * list, e.g. when the group has no followers.
 */
public final class MessageRunnable implements Runnable {
    public final Group_Followers_List_Activity target;
    public final int kind;
    public final String text;

    public MessageRunnable(Group_Followers_List_Activity target, int kind, String text) {
        this.target = target;
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                Group_Followers_List_Activity activity = target;
                Group_Followers_List_Activity.followers.clear();
                activity.adapter.notifyDataSetChanged();
                activity.messageView.setText(text);
                activity.messageView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
