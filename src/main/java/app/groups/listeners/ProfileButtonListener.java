package app.groups.listeners;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.HashSet;

import tat.example.ildar.seer.R;
import tat.example.ildar.seer.profile.Other_Profile_Activity;

/**
 * Action button of the other user's profile (kind 2, the only kind created): offers to block the
 * user, or to unblock a blocked one, and on item 0 adds or removes the user's id in the
 * "blockuserid" preference set, then checks the block list again, which hides or loads the profile.
 */
public final class ProfileButtonListener implements View.OnClickListener, DialogInterface.OnClickListener {

    public final Other_Profile_Activity activity;

    public final int kind;

    public ProfileButtonListener(Other_Profile_Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Other_Profile_Activity activity = this.activity;
        activity.playClickSound();
        String[] items = new String[1];
        items[0] = activity.getResources().getString(activity.blocked ? R.string.unblock_user : R.string.block_user);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(items, this);
        builder.setCancelable(true);
        if (!activity.isFinishing()) {
            builder.create().show();
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which != 0) {
            return;
        }
        Other_Profile_Activity activity = this.activity;
        activity.playClickSound();
        // A copy is edited, so the set read from preferences is not changed in place.
        HashSet<String> blockedIds = new HashSet<>(activity.prefs.getStringSet("blockuserid", new HashSet<String>()));
        if (activity.blocked) {
            blockedIds.remove(activity.userId);
        } else {
            blockedIds.add(activity.userId);
        }
        activity.prefs.edit().putStringSet("blockuserid", blockedIds).apply();
        dialog.dismiss();
        activity.checkBlockedAndLoad();
    }
}
