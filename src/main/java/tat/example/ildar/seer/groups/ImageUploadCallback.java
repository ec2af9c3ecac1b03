/*
 * First stage of sending an image message in Group_Create_Message_Activity. When the reply's first
 * array element has "result" "1", it starts a new ImageUploadTask and passes on the text, type,
 * progress bar and image view it was built with. Every other outcome (network failure, non-2xx
 * status, empty array, other result or bad JSON) hides the image progress and then shows
 * internet_error.
 */
package tat.example.ildar.seer.groups;

import tat.example.ildar.seer.R;

import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class ImageUploadCallback implements okhttp3.Callback {

    /**
     * Only its activity is used, for hideImageProgress, showError and building the next
     * ImageUploadTask.
     */
    public final Group_Create_Message_Activity.ImageUploadHolder holder;
    public final ProgressBar progress;
    /**
     * text and type are not read here; they are only forwarded to ImageUploadTask.execute.
     */
    public final String text;
    public final int type;
    /**
     * Forwarded with progress to the next task; it is not touched on the failure paths.
     */
    public final ImageView image;

    public ImageUploadCallback(Group_Create_Message_Activity.ImageUploadHolder holder,
                        ProgressBar progress, String text, int type, ImageView image) {
        this.holder = holder;
        this.progress = progress;
        this.text = text;
        this.type = type;
        this.image = image;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {

        e.printStackTrace();

        Group_Create_Message_Activity.hideImageProgress(this.holder.activity, this.progress);

        this.holder.activity.showError(this.holder.activity.getResources().getString(R.string.internet_error));
    }

    @Override
    public final void onResponse(okhttp3.Call call, final okhttp3.Response response) {

        try {

            if (!response.isSuccessful()) {
                // A non-2xx status becomes an IOException, caught below with the progress hidden.
                throw new IOException("Unexpected code " + response);
            }

            okhttp3.ResponseBody body = response.body();
            String responseStr =  body != null ? body.string() : "";

            JSONTokener tokener = new JSONTokener(responseStr);
            JSONArray resultData = new JSONArray(tokener);

            // An empty array is a refusal: the progress bar goes and the error shows.
            if (resultData.length() == 0) {
                Group_Create_Message_Activity.hideImageProgress(this.holder.activity, this.progress);
                this.holder.activity.showError(this.holder.activity.getResources().getString(R.string.internet_error));
                return;
            }

            JSONObject obj = resultData.getJSONObject(0);

            // A missing "result" throws JSONException into the catch below; anything other than
            // "1" falls to the else branch.
            if (obj.getString("result").equals("1")) {

                // ImageUploadTask is an inner class, so a fresh instance is made via
                // holder.activity.new; the progress is not hidden here because the next task
                // receives it.
                Group_Create_Message_Activity.ImageUploadTask.execute(
                        holder.activity.new ImageUploadTask(),
                        this.text,
                        this.type,
                        this.progress,
                        this.image
                );

            }

            else {
                Group_Create_Message_Activity.hideImageProgress(this.holder.activity, this.progress);
                this.holder.activity.showError(this.holder.activity.getResources().getString(R.string.internet_error));
            }
        }

        catch(IOException e) {

            e.printStackTrace();

            Group_Create_Message_Activity.hideImageProgress(this.holder.activity, this.progress);
            this.holder.activity.showError(this.holder.activity.getResources().getString(R.string.internet_error));
        }

        catch (JSONException e) {

            e.printStackTrace();

            Group_Create_Message_Activity.hideImageProgress(this.holder.activity, this.progress);
            this.holder.activity.showError(this.holder.activity.getResources().getString(R.string.internet_error));
        }

    }

}
