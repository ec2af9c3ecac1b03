/*
 * Fills the member list of a message menu from the server. Each array row supplies an "ava" value
 * and a "name", which are passed with the row index to Group_Messages_List_Activity.addMember for
 * the given menu holder. After any response, parsed or not, ShowErrorTask(3, this) is posted to
 * the UI thread. A network failure in onFailure posts nothing.
 */
package tat.example.ildar.seer.groups;

import tasks.ShowErrorTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class GroupMembersCallback implements okhttp3.Callback {
    public final Group_Messages_List_Activity.ActivityHolder activityHolder;
    /**
     * The menu that receives the members; it is passed unchanged to addMember for every row.
     */
    public final Group_Messages_List_Activity.MessageHolder.MessageMenuHolder memberHolder;

    public GroupMembersCallback(Group_Messages_List_Activity.ActivityHolder activityHolder,
                                Group_Messages_List_Activity.MessageHolder.MessageMenuHolder memberHolder) {
        this.activityHolder = activityHolder;
        this.memberHolder = memberHolder;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response) {
        final Group_Messages_List_Activity.ActivityHolder holder = activityHolder;
        final Group_Messages_List_Activity.MessageHolder.MessageMenuHolder menuHolder = memberHolder;
        try {
            try {
                // A false response.isSuccessful() skips parsing and lands in the IOException handler below.
                if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

                okhttp3.ResponseBody responseBody = response.body();
                String fetched = responseBody != null ? responseBody.string() : "";
                final JSONTokener jsonTokener = new JSONTokener(fetched);
                final JSONArray jsonArray = new JSONArray(jsonTokener);
                if (jsonArray.length() != 0) {

                    // Rows are added in the order they are read. If row 2 of 4 lacks "ava" or
                    // "name", getString throws, so rows 0 and 1 stay added and rows 2 and 3 are
                    // skipped.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonRow = jsonArray.getJSONObject(j);
                        String member_ava = jsonRow.getString("ava");
                        String member_name = jsonRow.getString("name");
                        Group_Messages_List_Activity.addMember(holder.activity, menuHolder, j, member_ava, member_name);

                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after both catch blocks, so it is reached on success, a bad status, an empty array
        // and malformed JSON alike.
        holder.activity.runOnUiThread(new ShowErrorTask(3, this));
    }
}
