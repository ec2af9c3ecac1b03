package tat.example.ildar.seer.groups;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;

/**
 * Handles the reply to a message delete. Nothing is posted to the UI on any failure path.
 */
public final class ClearMessageCallback implements y6.f_2 {
    public final Group_Messages_List_Activity.ClearMessageHolder activityHolder;

    public ClearMessageCallback(Group_Messages_List_Activity.ClearMessageHolder activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public void d(IOException e) {
        e.printStackTrace();
    }

    @Override
    public void f(final y6.A_2 response) {
        final Group_Messages_List_Activity.ClearMessageHolder holder = activityHolder;
        try {
            try {
                if (!response.d()) throw new IOException("Unexpected code " + response);

                y6.C_2 responseBody = response.i;
                String fetched = responseBody != null ? responseBody.f() : "";
                final JSONTokener jsonTokener = new JSONTokener(fetched);
                final JSONArray jsonArray = new JSONArray(jsonTokener);
                // Only a non-empty array counts as success: the toast shows and pendingText is
                // cleared. An empty array, a bad status or an unparsable body leave pendingText
                // unchanged.
                if (jsonArray.length() != 0) {
                    holder.activity.showMessage(holder.activity.getResources().getString(R.string.toast_message_deleted));
                    holder.activity.pendingText = "";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
