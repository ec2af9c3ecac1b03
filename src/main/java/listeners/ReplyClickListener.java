package listeners;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;
import tat.example.ildar.seer.cities.ShortLinkCallback;

/**
 * The share button of a city message row: keeps the message's id and text for the share, shows
 * the progress bar and asks for a short link to the message; ShortLinkCallback then reports the
 * repost and opens the share sheet (RepostMessageTask).
 */
public final class ReplyClickListener implements View.OnClickListener {

    public final City_Messages_List_Activity.MessageAdapter adapter;

    public final City_Messages_List_Activity.Message message;

    public ReplyClickListener(City_Messages_List_Activity.MessageAdapter adapter, City_Messages_List_Activity.Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        City_Messages_List_Activity activity = this.adapter.owner;
        activity.playClickSound();
        // RepostMessageTask sends cityName as the shared message's id and puts draftText before
        // the link.
        activity.cityName = this.message.messageId;
        activity.draftText = this.message.body;
        activity.progressBar.setVisibility(View.VISIBLE);

        JSONObject json = new JSONObject();
        try {
            json.put("longDynamicLink", String.valueOf(City_Messages_List_Activity.buildShareUri(this.message.messageId)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), MediaType.get("application/json; charset=utf-8"));
        Request request = new Request.Builder()
                .url(activity.getResources().getString(R.string.short_links_url))
                .method("POST", body)
                .build();
        City_Messages_List_Activity.ShortLinkHolder holder = activity.new ShortLinkHolder();
        holder.client.newCall(request).enqueue(new ShortLinkCallback(holder));
    }
}
