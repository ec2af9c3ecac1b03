package tat.example.ildar.seer.groups;

import app.groups.listeners.MessageBuilderRunnable;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads a page of a group's messages (groups/messages/load_messages.php): each row becomes a
 * MessageBuilderRunnable, which adds it to messageList. The message's id goes in as the runnable's
 * messageTime, which it makes the item's id; its date comes from the server's clock (ns) and the
 * sending time (dt). Group messages carry no audio or link and none is pinned. Whatever the
 * outcome, the load ends after the rows.
 */
public final class MessagesLoadCallback implements okhttp3.Callback {
    public final Group_Messages_List_Activity.MessagesLoadTask holder;

    public MessagesLoadCallback(Group_Messages_List_Activity.MessagesLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        finish();
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response) {
        final Group_Messages_List_Activity activity = holder.activity;
        try {
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

            okhttp3.ResponseBody responseBody = response.body();
            String fetched = responseBody != null ? responseBody.string() : "";
            final JSONArray rows = new JSONArray(new JSONTokener(fetched));
            // An appended page is inserted after the rows already shown.
            activity.insertCount = rows.length();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                activity.remainingMessages = row.getInt("rm");
                activity.runOnUiThread(new MessageBuilderRunnable(activity, row.getLong("ns"), row.getLong("dt"), row.getString("nm"),
                        row.getString("uid"), row.getInt("av"), row.getString("ms"), row.getLong("mid"), row.getInt("is"), row.getInt("mt"),
                        row.getInt("cc"), row.getInt("lc"), row.getInt("rc"), row.getString("md").split(",")[0], row.getString("vs"), "", "", 0,
                        row.getString("md"), i, rows.length()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finish();
    }

    private void finish() {
        final Group_Messages_List_Activity activity = holder.activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.finishLoading();
            }
        });
    }
}
