/*
 * Turns the first row of the group reply into a MessageInfo and passes it to showGroup on the UI
 * thread, or calls showGroupGone when the array is empty. Network failures, non-2xx statuses and
 * malformed JSON are only printed, so the screen keeps whatever header it showed before.
 */
package tat.example.ildar.seer.groups;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads the group's header (groups/load_group.php) into a new MessageInfo, shown on the UI
 * thread. An empty reply means the server holds no such group. The admin's e-mail shows only when
 * the group shows its admin ("sa" is "1").
 */
public final class GroupInfoCallback implements okhttp3.Callback {
    public final Group_Messages_List_Activity.GroupInfoTask holder;

    public GroupInfoCallback(Group_Messages_List_Activity.GroupInfoTask holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // No UI call is made on failure.
        e.printStackTrace();
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response) {
        final Group_Messages_List_Activity activity = holder.activity;
        try {
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

            okhttp3.ResponseBody responseBody = response.body();
            String fetched = responseBody != null ? responseBody.string() : "";
            final JSONArray rows = new JSONArray(new JSONTokener(fetched));
            if (rows.length() == 0) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        activity.showGroupGone();
                    }
                });
                return;
            }
            // Only the first row is read; any further rows are ignored.
            JSONObject row = rows.getJSONObject(0);
            final Group_Messages_List_Activity.MessageInfo info = new Group_Messages_List_Activity.MessageInfo();
            // Every key read below is required: a missing one throws JSONException and the whole
            // header is dropped, not shown in part.
            info.userId = row.getString("oi");
            info.groupName = row.getString("gn");
            info.description = row.getString("gd");
            info.country = row.getString("gc");
            info.city = row.getString("gt");
            info.ownerName = row.getString("onm");
            // The creation time is read against the server's clock, as the messages' are.
            long created = System.currentTimeMillis() - row.getLong("ns") * 1000L + row.getLong("dt") * 1000L;
            // This gives now minus (ns − dt) seconds; with ns 1000 and dt 400 the group shows as
            // created 600 seconds ago, formatted as day, full month name and year in the device's
            // locale.
            info.date = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(created);
            // ae is read only when sa is "1", so a missing ae fails the reply only in that case.
            info.info = row.getString("sa").equals("1") ? row.getString("ae") : "";
            info.memberCount = row.getInt("mc");
            info.messageCount = row.getInt("msc");
            // Only the exact string "1" opens the wall; "0", "true" or anything else leaves it
            // closed.
            info.wallOpen = row.getString("ow").equals("1");
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    activity.showGroup(info);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
