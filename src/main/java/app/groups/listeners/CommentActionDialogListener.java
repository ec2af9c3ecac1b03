/*
 * Responds to a choice in the comment action dialog. Option 0 posts a report as a multipart form
 * to the server, and the reply goes to a CommentPostCallback built around a fresh CommentPostTask.
 * Option 1 calls one of two activity handlers, picked by the flag given at construction.
 */
package app.groups.listeners;

import android.content.DialogInterface;


import app.validation.DivPreloadValidator;
import app.validation.RequestSender;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tat.example.ildar.seer.groups.CommentPostCallback;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;

/** Options: 0 = report the selected comment, 1 = handle the comment depending on the flag, others do nothing. */
public final class CommentActionDialogListener implements DialogInterface.OnClickListener {
    public final Group_Comments_List_Activity activity;
    /**
     * Fixed when the dialog is built; it decides which activity handler option 1 calls.
     */
    public final boolean flag;
    public final String commentId;

    public CommentActionDialogListener(Group_Comments_List_Activity activity, boolean flag, String commentId) {
        this.activity = activity;
        this.flag = flag;
        this.commentId = commentId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Group_Comments_List_Activity activity = this.activity;

        if (which == 0) { // Report the selected comment
            activity.hideKeyboard();
            // The task is an inner-class instance tied to this activity. Its client sends the
            // request, and the callback gets the task so that it can report back through it.
            Group_Comments_List_Activity.CommentPostTask task = activity.new CommentPostTask();
            MultipartBody.Builder fb = new MultipartBody.Builder();
            fb.setType(MultipartBody.FORM);
            fb.addFormDataPart("user_id", activity.getCurrentUserId());
            // The comment id comes from the activity's selectedCommentId field, not from the
            // commentId held here, so that field must already be set when option 0 is picked.
            fb.addFormDataPart("comment_id", activity.selectedCommentId);
            MultipartBody body = fb.build();
            Request.Builder rb = new Request.Builder();
            StringBuilder sb = new StringBuilder();
            // RequestSender.buildUrl gets the server, the endpoint path and the request builder
            // first; the POST method and body are set on the same builder afterwards.
            RequestSender.buildUrl(sb, activity.server, "groups/comments/report_comment.php", rb);
            rb.method("POST", body);
            Request req = rb.build();
            OkHttpClient call = task.client;
            // onClick does not read a response; whatever comes back is handled by
            // CommentPostCallback.
            DivPreloadValidator.createEntry(call, call, req).enqueue(new CommentPostCallback(task));
        } else if (which == 1) {
            // Any which value other than 0 or 1 matches neither branch and does nothing.
            if (flag) activity.handleFlaggedOption(commentId);
            else activity.handleUnflaggedOption(commentId);
        }
    }
}
