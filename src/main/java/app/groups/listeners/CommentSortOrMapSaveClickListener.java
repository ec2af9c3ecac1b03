/*
 * With kind 0, comments are reloaded with sort code 5 when sortMode is 5 or 8, and with code 6
 * otherwise. Any other kind reads the map camera's target and rounds it to five decimals. The
 * result is stored on the map activity as numbers and as strings, then posted as a multipart form
 * with the user id and hashtag id. The reply is handled by SaveHashTagCoordinatesCallback, wrapped
 * around a new SaveHashTagCoordinatesTask.
 */
package app.groups.listeners;

import android.view.View;

import app.validation.DivPreloadValidator;
import app.validation.RequestSender;
import androidx.appcompat.app.AppCompatActivity;
import app.identity.UserIdProvider;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tat.example.ildar.seer.groups.Group_Comments_List_Activity;
import tat.example.ildar.seer.groups.Group_HashTag_Map_Activity;
import tat.example.ildar.seer.groups.SaveHashTagCoordinatesCallback;

/** Kinds: 0 = change the comment sort, otherwise save the hashtag coordinates from the map. */
public final class CommentSortOrMapSaveClickListener implements View.OnClickListener {
    public final int kind;
    public final AppCompatActivity host;

    public CommentSortOrMapSaveClickListener(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                Group_Comments_List_Activity activity = (Group_Comments_List_Activity) host;
                int i = activity.sortMode;
                if (i != 5 && i != 8) {
                    activity.reloadComments(activity.commentsQuery, 6, i, activity.queryFilter, activity.queryLat, activity.queryLon);
                } else {
                    activity.reloadComments(activity.commentsQuery, 5, i, activity.queryFilter, activity.queryLat, activity.queryLon);
                }
                break;
            }
            default: {
                Group_HashTag_Map_Activity activity = (Group_HashTag_Map_Activity) host;
                // Rounds to five decimal places: 55.7963418 × 100000 = 5579634.18, Math.round
                // gives 5579634, and dividing back gives 55.79634.
                double ca = (double) Math.round(activity.map.getCameraPosition().target.latitude * 100000d) / 100000d;
                activity.lat = ca;
                double ca2 = (double) Math.round(activity.map.getCameraPosition().target.longitude * 100000d) / 100000d;
                activity.lon = ca2;
                // latText is built from the local value and lonText from the field just set. Both
                // hold the same rounded numbers that go into the form.
                activity.latText = String.valueOf(ca);
                activity.lonText = String.valueOf(activity.lon);
                Group_HashTag_Map_Activity.SaveHashTagCoordinatesTask task = activity.new SaveHashTagCoordinatesTask();
                MultipartBody.Builder fb = new MultipartBody.Builder();
                fb.setType(MultipartBody.FORM);
                // The user id is read through the content resolver, not taken from a field of the
                // activity.
                String uid = UserIdProvider.getUserId(activity.getContentResolver());
                fb.addFormDataPart("user_id", uid);
                fb.addFormDataPart("hashtag_id", activity.hashTagId);
                fb.addFormDataPart("hashtag_lat", activity.latText);
                fb.addFormDataPart("hashtag_lon", activity.lonText);
                MultipartBody body = fb.build();
                Request.Builder rb = new Request.Builder();
                StringBuilder sb = new StringBuilder();
                // RequestSender.buildUrl joins the endpoint path with activity.server before the
                // POST body is attached.
                RequestSender.buildUrl(sb, activity.server, "groups/hashtags/set_hashtag_coor.php", rb);
                rb.method("POST", body);
                Request req = rb.build();
                OkHttpClient call = task.client;
                // onClick does not wait for the reply. The lat, lon and text fields are already
                // updated before the request is sent.
                DivPreloadValidator.createEntry(call, call, req).enqueue(new SaveHashTagCoordinatesCallback(task));
                break;
            }
        }
    }
}
