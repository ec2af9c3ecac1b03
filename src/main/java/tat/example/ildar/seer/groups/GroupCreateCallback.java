/*
 * Handles the server reply after a group message is sent. A successful reply must be a JSON array
 * whose first object has a "result" field. A "1" hides the progress bar and posts refresh tasks
 * for the avatar and cover views. Any other value, a non-success status or unparsable JSON shows
 * the create-error message. An empty array returns with no message, and a network failure is only
 * logged.
 */
package tat.example.ildar.seer.groups;

import app.ui.handlers.ViewUpdateRunnable;

import app.groups.listeners.ImageUpdateRunnable;

import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import tat.example.ildar.seer.R;

//Колбек ответа сервера при создании сообщения группы
public final class GroupCreateCallback implements
        okhttp3.Callback {
    public final Group_Create_Message_Activity.SendRequest activityHolder;
    public final ProgressBar progressBar;
    public final ImageView avatarView;
    public final ImageView coverView;

    public GroupCreateCallback(Group_Create_Message_Activity.SendRequest activityHolder, ProgressBar progressBar, ImageView avatarView, ImageView coverView) {
        this.activityHolder = activityHolder;
        this.progressBar = progressBar;
        this.avatarView = avatarView;
        this.coverView = coverView;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException exception) {
        exception.printStackTrace();
        Log.d("ggg", exception.toString());
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        Group_Create_Message_Activity.SendRequest holder = this.activityHolder;
        try {
            if (!response.isSuccessful()) {
                response.close();
                // Caught below, so a bad status shows the same error message as a wrong result.
                throw new IOException("Unexpected code " + response);
            }
            okhttp3.ResponseBody body = response.body();
            String responseString = body != null ? body.string() : "";
            JSONArray jsonArray = new JSONArray(new JSONTokener(responseString));
            if (jsonArray.length() == 0) {
                // No message is shown and the progress bar is left as it is.
                return;
            }
            JSONObject json = jsonArray.getJSONObject(0);
            // org.json's getString also accepts a number, so a numeric 1 reads as "1" and counts
            // as success.
            String result = json.getString("result");
            if (!result.equals("1")) {
                holder.owner.showMessage(holder.owner.getResources().getString(R.string.group_create_error));
            } else {
                Group_Create_Message_Activity.hideProgressBar(holder.owner, progressBar);
                // Both view updates are posted to the UI thread, since okhttp runs this callback
                // off it.
                holder.owner.runOnUiThread(new ImageUpdateRunnable(avatarView));
                holder.owner.runOnUiThread(new ViewUpdateRunnable(1, coverView));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            holder.owner.showMessage(holder.owner.getResources().getString(R.string.group_create_error));
        } catch (IOException e) {
            e.printStackTrace();
            holder.owner.showMessage(holder.owner.getResources().getString(R.string.group_create_error));
        }
    }
}
