package app.tasks;

import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import tat.example.ildar.seer.menu.SupportSendCallback;
import tat.example.ildar.seer.menu.Support_Activity;

/**
 * Shows the support conversation (kind 0, the only kind created) on the UI thread. The reply is an
 * array of rows, oldest first: ms (text) and sp ("1" written by support, "0" by the user). The
 * newest rows fill the message labels in order (label1..label9, label11..label19, label20); the
 * user's lines start with the title ("You: "), support's with the prefix ("Support: "). Labels
 * left over are hidden; label10 is the screen's title and is not touched.
 */
public final class SupportResponseTask implements Runnable {

    public final SupportSendCallback callback;
    public final int kind;
    public final String response;

    public SupportResponseTask(SupportSendCallback callback, int kind, String response) {
        this.callback = callback;
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final void run() {
        Support_Activity activity = callback.owner.outer();
        if (activity.isFinishing()) {
            return;
        }
        activity.responseText = response;
        TextView[] labels = {activity.label1, activity.label2, activity.label3, activity.label4, activity.label5,
                activity.label6, activity.label7, activity.label8, activity.label9, activity.label11,
                activity.label12, activity.label13, activity.label14, activity.label15, activity.label16,
                activity.label17, activity.label18, activity.label19, activity.label20};
        JSONArray rows;
        try {
            rows = new JSONArray(new JSONTokener(response));
        } catch (JSONException e) {
            // An empty or malformed body leaves the labels as they are.
            e.printStackTrace();
            return;
        }
        // With more rows than labels, the oldest rows are left out.
        int first = Math.max(0, rows.length() - labels.length);
        int slot = 0;
        try {
            for (int i = first; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                String text = row.getString("ms");
                String line = row.getString("sp").equals("1") ? activity.prefix + text : activity.title + ": " + text;
                labels[slot].setText(line);
                labels[slot].setVisibility(View.VISIBLE);
                slot++;
            }
        } catch (JSONException e) {
            // A row without ms or sp ends the list there.
            e.printStackTrace();
        }
        for (; slot < labels.length; slot++) {
            labels[slot].setText("");
            labels[slot].setVisibility(View.GONE);
        }
    }
}
