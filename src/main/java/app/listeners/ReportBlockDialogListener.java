/*
 * Handles the item chosen in a dialog list about a message and its author. Choice 0 reports the
 * selected message to the server. Choice 1 toggles userId in the blockuserid string set kept in
 * the activity's preferences. Any other choice does nothing. After either block-list change,
 * loadBlockedUsers reloads the list.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashSet;

import app.validation.CueBundleValidator;
import app.validation.DivPreloadValidator;
import app.validation.PrefsUtil;
import app.validation.RequestSender;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;
import tat.example.ildar.seer.cities.SendErrorCallback;

public final class ReportBlockDialogListener implements DialogInterface.OnClickListener {

    public final City_Messages_List_Activity activity;

    /**
     * When true, choice 1 removes userId from the block list; when false, it adds it.
     */
    public final boolean blocked;

    public final String userId;

    public ReportBlockDialogListener(City_Messages_List_Activity activity, boolean blocked, String userId) {
        this.activity = activity;
        this.blocked = blocked;
        this.userId = userId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HashSet blockedIds;
        City_Messages_List_Activity activity = this.activity;
        if (which == 0) {
            // Report the selected message to the server
            activity.playClickSound();
            // The report is a multipart form of user_id, message_id and vip_status posted to
            // cities/messages/report_message.php under baseUrl. The call built from the
            // ClientHolder's OkHttpClient is enqueued with a SendErrorCallback made from that
            // holder.
            City_Messages_List_Activity.ClientHolder clientHolder = activity.new ClientHolder();
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            formBuilder.addFormDataPart("user_id", activity.getAppUserId());
            formBuilder.addFormDataPart("message_id", activity.selectedMessageId);
            formBuilder.addFormDataPart("vip_status", String.valueOf(activity.vipStatus));
            MultipartBody body = formBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            RequestSender.buildUrl(new StringBuilder(), activity.baseUrl, "cities/messages/report_message.php", requestBuilder);
            requestBuilder.method("POST", body);
            Request request = requestBuilder.build();
            OkHttpClient client = clientHolder.client;
            DivPreloadValidator.createEntry(client, client, request).enqueue(new SendErrorCallback(clientHolder));
            return;
        }
        if (which != 1) {
            return;
        }
        // Toggle the user in the stored block list
        String userId = this.userId;
        if (this.blocked) {
            SharedPreferences preferences = activity.preferences;
            if (preferences.contains("blockuserid")) {
                // Removal edits a copy of the stored set; if blockuserid was never saved there is
                // nothing to remove and the reload is skipped.
                HashSet remaining = new HashSet((Collection) PrefsUtil.getStringSet(preferences, "blockuserid"));
                remaining.remove(userId);
                activity.preferences.edit().putStringSet("blockuserid", remaining).apply();
                activity.loadBlockedUsers();
                return;
            }
            return;
        }
        // Adding starts from a copy of the stored set or, when none is stored, a new set; a user
        // who is already present still appears once because it is a set.
        SharedPreferences blockPreferences = activity.preferences;
        if (blockPreferences.contains("blockuserid")) {
            blockedIds = new HashSet((Collection) PrefsUtil.getStringSet(blockPreferences, "blockuserid"));
            blockedIds.add(userId);
            blockPreferences = activity.preferences;
        } else {
            blockedIds = new HashSet();
            blockedIds.add(userId);
        }
        CueBundleValidator.saveStringSet(blockPreferences, "blockuserid", blockedIds);
        activity.loadBlockedUsers();
    }
}
