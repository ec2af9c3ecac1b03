package tat.example.ildar.seer.groups;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import tat.example.ildar.seer.R;

/**
 * Reply to groups/report_group.php: a non-empty array means the report was taken, and the ticket-sent
 * toast is shown. An empty array, a bad status or an unparsable body show nothing.
 */
public final class ReportGroupCallback implements y6.f_2 {
    public final Group_Messages_List_Activity.ReportGroupRequest holder;

    public ReportGroupCallback(Group_Messages_List_Activity.ReportGroupRequest holder) {
        this.holder = holder;
    }

    @Override
    public void d(IOException e) {
        e.printStackTrace();
    }

    @Override
    public void f(final y6.A_2 response) {
        final Group_Messages_List_Activity.ReportGroupRequest holder = this.holder;
        try {
            if (!response.d()) throw new IOException("Unexpected code " + response);

            y6.C_2 responseBody = response.i;
            String fetched = responseBody != null ? responseBody.f() : "";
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
