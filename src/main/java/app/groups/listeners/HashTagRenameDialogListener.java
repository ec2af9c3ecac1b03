/*
 * Turns the typed name into a hashtag and posts it with the user id and the group id. The reply
 * goes to SetHashTagNameCallback through a new SetHashTagNameTask. Empty or whitespace-only input
 * sends nothing, and the dialog is cancelled either way.
 */
package app.groups.listeners;

import android.content.DialogInterface;


import app.validation.DivPreloadValidator;
import app.validation.RequestSender;
import app.identity.UserIdProvider;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;
import tat.example.ildar.seer.groups.SetHashTagNameCallback;

/** Sends the hashtag name entered in the dialog for the group. */
public final class HashTagRenameDialogListener implements DialogInterface.OnClickListener {
    public final Group_HashTags_List_Activity activity;

    public HashTagRenameDialogListener(Group_HashTags_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Group_HashTags_List_Activity activity = this.activity;
        activity.hideKeyboard();
        if (activity.nameInput.getText().toString().length() > 0) {
            String name = activity.nameInput.getText().toString();
            if (!name.trim().equals("")) {
                // Example: "  my  new tag " trims to "my  new tag", collapses to "my new tag" and
                // becomes "my_new_tag". Only runs of spaces are collapsed; tabs and other
                // whitespace are not.
                String trimmed = name.trim().replaceAll(" +", " ");
                String tag = trimmed.replace(" ", "_");
                // The blank check above guarantees at least one character, so substring(0, 1)
                // cannot fail. A name that already starts with "#" is left as it is: "#x" stays
                // "#x", while "x" becomes "#x".
                String prefix = tag.substring(0, 1);
                if (!prefix.equals("#")) {
                    tag = "#".concat(tag);
                }
                activity.hashTagName = tag;
                Group_HashTags_List_Activity.SetHashTagNameTask task = activity.new SetHashTagNameTask();
                MultipartBody.Builder fb = new MultipartBody.Builder();
                fb.setType(MultipartBody.FORM);
                String uid = UserIdProvider.getUserId(activity.getContentResolver());
                fb.addFormDataPart("user_id", uid);
                fb.addFormDataPart("group_id", activity.groupId);
                fb.addFormDataPart("hashtag_name", activity.hashTagName);
                MultipartBody body = fb.build();
                Request.Builder rb = new Request.Builder();
                StringBuilder sb = new StringBuilder();
                RequestSender.buildUrl(sb, activity.server, "groups/hashtags/set_hashtag_name.php", rb);
                rb.method("POST", body);
                Request req = rb.build();
                OkHttpClient call = task.client;
                DivPreloadValidator.createEntry(call, call, req).enqueue(new SetHashTagNameCallback(task));
            }
        }
        dialog.cancel();
    }
}
