/*
 * Handles the reply to reporting a group message and reaches the screen through the holder's
 * activity. A network failure in onFailure also shows nothing and only prints its stack trace. So
 * the user sees the confirmation only after a success status with a non-empty array.
 */
package tat.example.ildar.seer.groups;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;

/**
 * Reply to groups/messages/report_message.php: a non-empty array means the report was taken,
 * and the ticket-sent toast is shown. An empty array, a bad status or an unparsable body show
 * nothing.
 */
public final class ReportMessageCallback implements okhttp3.Callback {
    public final Group_Messages_List_Activity.ReportMessageRequest holder;

    public ReportMessageCallback(Group_Messages_List_Activity.ReportMessageRequest holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(okhttp3.Call call, final okhttp3.Response response) {
        final Group_Messages_List_Activity.ReportMessageRequest holder = this.holder;
        try {
            // A non-success status becomes an IOException, so it ends silently in the same catch
            // as a read failure.
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

            okhttp3.ResponseBody responseBody = response.body();
            String fetched = responseBody != null ? responseBody.string() : "";
            // A null body becomes an empty string, which fails to parse and lands in the
            // JSONException branch.
            final JSONArray jsonArray = new JSONArray(new JSONTokener(fetched));
            if (jsonArray.length() != 0) {
                holder.activity.showMessage(holder.activity.getResources().getString(R.string.text_ticket_sent));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
