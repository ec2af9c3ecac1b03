/*
 * Handles the reply to an image request in Group_Create_Message_Activity. If the first array
 * element has "result" equal to "1", it posts ImageShowTask to the UI thread with the progress bar
 * and image view it was given. Every other outcome shows internet_error and calls
 * hideImageProgress for the same progress bar, so each failure both reports the error and clears
 * the progress.
 */
package tat.example.ildar.seer.groups;

import listeners.ImageShowTask;

import tat.example.ildar.seer.R;

import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class ImageLoadCallback implements okhttp3.Callback {

    /**
     * Source of the activity for showError, runOnUiThread and hideImageProgress.
     */
    public final Group_Create_Message_Activity.ImageUploadTask holder;
    /**
     * Hidden on every failure path and handed to ImageShowTask on success.
     */
    public final ProgressBar progress;
    /**
     * Only used on success, where ImageShowTask receives it.
     */
    public final ImageView image;

    public ImageLoadCallback(Group_Create_Message_Activity.ImageUploadTask holder, ProgressBar progress, ImageView image) {
        this.holder = holder;
        this.progress = progress;
        this.image = image;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {

        e.printStackTrace();

        // Here the progress is hidden before the error shows; onResponse does the reverse, with
        // the same end result.
        Group_Create_Message_Activity.hideImageProgress(this.holder.activity, this.progress);

        this.holder.activity.showError(this.holder.activity.getResources().getString(R.string.internet_error));
    }

    @Override
    public final void onResponse(okhttp3.Call call, final okhttp3.Response response) {

        try {

            if (!response.isSuccessful()) {
                // Turned into an IOException so a non-2xx status ends in the catch below like a
                // network error.
                throw new IOException("Unexpected code " + response);
            }

            okhttp3.ResponseBody body = response.body();
            String responseStr =  body != null ? body.string() : "";

            JSONTokener tokener = new JSONTokener(responseStr);
            JSONArray resultData = new JSONArray(tokener);

            // An empty array is a refusal: the error shows and the progress bar goes.
            if (resultData.length() == 0) {
                this.holder.activity.showError(this.holder.activity.getResources().getString(R.string.internet_error));
                Group_Create_Message_Activity.hideImageProgress(this.holder.activity, this.progress);
                return;
            }

            JSONObject obj = resultData.getJSONObject(0);

            // A missing "result" key throws JSONException; any value but "1" goes to the else
            // branch.
            if (obj.getString("result").equals("1")) {

                this.holder.activity.runOnUiThread(new ImageShowTask(this, this.progress, this.image));

            }

            else {
                this.holder.activity.showError(this.holder.activity.getResources().getString(R.string.internet_error));
                Group_Create_Message_Activity.hideImageProgress(this.holder.activity, this.progress);
            }
        }

        catch(IOException e) {

            e.printStackTrace();

            this.holder.activity.showError(this.holder.activity.getResources().getString(R.string.internet_error));
            Group_Create_Message_Activity.hideImageProgress(this.holder.activity, this.progress);
        }

        catch (JSONException e) {

            e.printStackTrace();

            this.holder.activity.showError(this.holder.activity.getResources().getString(R.string.internet_error));
            Group_Create_Message_Activity.hideImageProgress(this.holder.activity, this.progress);
        }

    }

}
