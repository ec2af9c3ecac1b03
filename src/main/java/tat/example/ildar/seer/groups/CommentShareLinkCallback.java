/*
 * Turns a share-link reply into a ShowCodeTask of kind 1, posted on the comments activity's UI
 * thread. The task carries the "shortLink" string on success and an empty string otherwise. The
 * reply must be a JSON object. A network error, a non-2xx status, unparsable text, an empty object
 * or a missing key each end in the empty-string task.
 */
package tat.example.ildar.seer.groups;

import app.ui.handlers.ShowCodeTask;

import android.app.Activity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class CommentShareLinkCallback implements okhttp3.Callback {

    public final Group_Comments_List_Activity.CommentsLoadListener listener;

    public CommentShareLinkCallback(Group_Comments_List_Activity.CommentsLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        // listener.activity must be a Group_Comments_List_Activity; any other type makes this cast
        // throw ClassCastException.
        Group_Comments_List_Activity context = (Group_Comments_List_Activity) listener.activity;
        context.runOnUiThread(new ShowCodeTask(context, 1, ""));
    }

    @Override
    public final void onResponse(okhttp3.Call call, final okhttp3.Response response) {

        Activity activity = this.listener.activity;

        try {

            if (!response.isSuccessful()) {
                // A non-2xx status is thrown here so the IOException catch below handles it like a
                // network failure.
                throw new IOException("Unexpected code " + response);
            }

            okhttp3.ResponseBody body = response.body();
            String responseStr =  body != null ? body.string() : "";

            JSONTokener tokener = new JSONTokener(responseStr);
            JSONObject resultData = new JSONObject(tokener);

            // An object with no keys, such as "{}", carries no link, so an empty code is posted
            // instead.
            if (resultData.length() == 0) {
                Group_Comments_List_Activity context = (Group_Comments_List_Activity) activity;
                context.runOnUiThread(new ShowCodeTask(context, 1, ""));
                return;
            }

            // getString throws JSONException when "shortLink" is absent, which falls through to
            // the empty-string path.
            String shortLink = resultData.getString("shortLink");

            Group_Comments_List_Activity context = (Group_Comments_List_Activity) activity;

            context.runOnUiThread(new ShowCodeTask(context, 1, shortLink));

        }

        catch(IOException e) {
            e.printStackTrace();

            Group_Comments_List_Activity context = (Group_Comments_List_Activity) activity;
            context.runOnUiThread(new ShowCodeTask(context, 1, ""));
        }

        catch (JSONException e) {
            e.printStackTrace();

            Group_Comments_List_Activity context = (Group_Comments_List_Activity) activity;
            context.runOnUiThread(new ShowCodeTask(context, 1, ""));
        }

    }

}
