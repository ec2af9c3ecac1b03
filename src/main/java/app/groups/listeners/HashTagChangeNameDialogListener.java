/*
 * On the dialog's button, reads the text from nameInput. If it is non-empty and not exactly "0",
 * it is stored as hashTagName and posted with the user id and selected hashtag id to the
 * change-name endpoint. The reply goes to ChangeHashTagNameCallback with a new
 * ChangeHashTagNameTask. The keyboard is hidden first, and the dialog is cancelled whether or not
 * anything was sent.
 */
package app.groups.listeners;

import android.content.DialogInterface;


import app.validation.DivPreloadValidator;
import app.validation.RequestSender;
import app.identity.UserIdProvider;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tat.example.ildar.seer.groups.ChangeHashTagNameCallback;
import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;

/** Change hashtag name from dialog. */
public final class HashTagChangeNameDialogListener implements DialogInterface.OnClickListener {
    public final Group_HashTags_List_Activity activity;

    public HashTagChangeNameDialogListener(Group_HashTags_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Group_HashTags_List_Activity activity = this.activity;
        activity.hideKeyboard();
        if (activity.nameInput.getText().toString().length() > 0) {
            String name = activity.nameInput.getText().toString();
            // Unlike the rename listener, the text is sent as typed, with no trimming and no "#"
            // prefix. Only the exact string "0" is refused, so " " or "0 " would be sent.
            if (!name.equals("0")) {
                activity.hashTagName = name;
                Group_HashTags_List_Activity.ChangeHashTagNameTask task = activity.new ChangeHashTagNameTask();
                MultipartBody.Builder fb = new MultipartBody.Builder();
                fb.setType(MultipartBody.FORM);
                String uid = UserIdProvider.getUserId(activity.getContentResolver());
                fb.addFormDataPart("user_id", uid);
                // The hashtag is taken from selectedHashTagId on the activity, which must be set
                // before this dialog is used.
                fb.addFormDataPart("hashtag_id", activity.selectedHashTagId);
                fb.addFormDataPart("hashtag_name", activity.hashTagName);
                MultipartBody body = fb.build();
                Request.Builder rb = new Request.Builder();
                StringBuilder sb = new StringBuilder();
                RequestSender.buildUrl(sb, activity.server, "groups/hashtags/change_hashtag_name.php", rb);
                rb.method("POST", body);
                Request req = rb.build();
                OkHttpClient call = task.client;
                DivPreloadValidator.createEntry(call, call, req).enqueue(new ChangeHashTagNameCallback(task));
            }
        }
        dialog.cancel();
    }
}
