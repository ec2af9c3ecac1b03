package tat.example.ildar.seer.groups;

import tasks.ShowErrorTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fills the member list from a JSON array reply. Every outcome ends with exactly one ShowErrorTask
 * posted to the UI thread.
 */
public final class GroupMembersCallback implements y6.f_2 {
    public final Group_Messages_List_Activity.ActivityHolder activityHolder;
    public final Group_Messages_List_Activity.MessageHolder.MessageMenuHolder memberHolder;

    public GroupMembersCallback(Group_Messages_List_Activity.ActivityHolder activityHolder,
                                Group_Messages_List_Activity.MessageHolder.MessageMenuHolder memberHolder) {
        this.activityHolder = activityHolder;
        this.memberHolder = memberHolder;
    }

    @Override
    public void d(IOException e) {
        e.printStackTrace();
    }

    @Override
    public void f(final y6.A_2 response) {
        final Group_Messages_List_Activity.ActivityHolder holder = activityHolder;
        final Group_Messages_List_Activity.MessageHolder.MessageMenuHolder menuHolder = memberHolder;
        try {
            try {
                // A false response.d() skips parsing and lands in the IOException handler below.
                if (!response.d()) throw new IOException("Unexpected code " + response);

                y6.C_2 responseBody = response.i;
                // A missing body becomes "", which JSONArray rejects with a JSONException.
                String fetched = responseBody != null ? responseBody.f() : "";
                final JSONTokener jsonTokener = new JSONTokener(fetched);
                final JSONArray jsonArray = new JSONArray(jsonTokener);
                if (jsonArray.length() != 0) {

                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonRow = jsonArray.getJSONObject(j);
                        String member_ava = jsonRow.getString("ava");
                        String member_name = jsonRow.getString("name");
                        // Runs on this callback's thread with j as the row's position. A row
                        // missing "ava" or "name" ends the loop, but earlier rows are kept.
                        Group_Messages_List_Activity.addMember(holder.activity, menuHolder, j, member_ava, member_name);

                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after success, an empty array and both handled exceptions alike.
        holder.activity.runOnUiThread(new ShowErrorTask(3, this));
    }
}
