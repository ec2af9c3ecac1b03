/*
 * Handles the reply to posting a message in Group_Create_Message_Activity, read from the first
 * object of a JSON array. Two checks run in order. First, "result" picks between running
 * MessageSendTask with 2 and disabling input, or showing group_message_post_error and enabling
 * input. Then a non-zero "ubs" runs MessageSendTask with 3, shows group_message_sent_error and
 * disables input. Network failures, a non-2xx status and JSON errors only call resetUi; an empty
 * array returns with nothing done.
 */
package tat.example.ildar.seer.groups;

import tat.example.ildar.seer.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class MessageCreateCallback implements okhttp3.Callback {

    public final Group_Create_Message_Activity.MessageSendHolder listener;

    public MessageCreateCallback(Group_Create_Message_Activity.MessageSendHolder listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {

        Group_Create_Message_Activity.resetUi(listener.activity);

        e.printStackTrace();

    }

    @Override
    public final void onResponse(okhttp3.Call call, final okhttp3.Response response) {

        try {

            if (!response.isSuccessful()) {
                // A non-2xx status becomes an IOException so the catch below resets the UI.
                throw new IOException("Unexpected code " + response);
            }

            okhttp3.ResponseBody body = response.body();
            String responseStr =  body != null ? body.string() : "";

            JSONTokener tokener = new JSONTokener(responseStr);
            JSONArray resultData = new JSONArray(tokener);

            if (resultData.length() == 0) {
                return;
            }

            JSONObject obj = resultData.getJSONObject(0);

            // A missing "result" throws JSONException before either branch, so neither the branch
            // nor the "ubs" check runs.
            if (!obj.getString("result").equals("1")) {

                Group_Create_Message_Activity.resetUi(this.listener.activity);

                Group_Create_Message_Activity.MessageSendTask.execute(
                        this.listener.activity.new MessageSendTask(),
                        2
                );

                this.listener.activity.setInputEnabled(false);

            }

            else {

                Group_Create_Message_Activity.resetUi(this.listener.activity);

                this.listener.activity.showError(
                        this.listener.activity.getResources().getString(R.string.group_message_post_error)
                );

                this.listener.activity.setInputEnabled(true);
            }

            // This check runs after either result branch, so its task, error and disabled input
            // follow whatever that branch did. For example, result "1" with ubs 1 shows both
            // errors and ends with input disabled. A missing "ubs" throws JSONException after the
            // branch has already run.
            if (obj.getInt("ubs") != 0) {

                Group_Create_Message_Activity.MessageSendTask.execute(
                        this.listener.activity.new MessageSendTask(),
                        3
                );

                this.listener.activity.showError(
                        this.listener.activity.getResources().getString(R.string.group_message_sent_error)
                );

                Group_Create_Message_Activity.resetUi(this.listener.activity);

                this.listener.activity.setInputEnabled(false);

            }
        }

        catch(IOException e) {

            e.printStackTrace();

            Group_Create_Message_Activity.resetUi(this.listener.activity);

        }

        catch (JSONException e) {

            e.printStackTrace();

            Group_Create_Message_Activity.resetUi(this.listener.activity);

        }

    }

}
