/*
 * Handles the speed-limit dialog button on the main screen. It reads the typed limit and checks
 * it. A valid limit is posted as a multipart form with the user id and position id to
 * markers/set_speed.php on the current server, with RetryCallback handling the reply. A message
 * then tells the user whether the limit was sent, invalid or empty. The dialog is cancelled in
 * every case.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import app.validation.RequestSender;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.RetryCallback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tat.example.ildar.seer.R;

public final class SpeedDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public final Main_Activity mainActivity;

    public SpeedDialogClickListener(Main_Activity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        mainActivity.playSoundIfEnabled();
        // Empty text shows speed_empty and sends nothing.
        if(mainActivity.speedInput.getText().toString().length() > 0)
        {
            int limit = Integer.parseInt(mainActivity.speedInput.getText().toString());
            // Allowed speeds: multiples of 5 from 15 to 90
            if((limit % 5 == 0) & (limit >= 15) & (limit <= 90))
            {
                // The inner MarkerChangeRequest supplies the OkHttp client. Through outer, it also
                // supplies the activity that provides the user id and server.
                Main_Activity.MarkerChangeRequest speedRequest = mainActivity.new MarkerChangeRequest();
                // posId is sent as pos_id and the checked limit as pos_speed.
                String positionId = String.valueOf(mainActivity.posId);
                String speed = String.valueOf(limit);
                MultipartBody.Builder formbodybuilder = new MultipartBody.Builder();
                formbodybuilder.setType(MultipartBody.FORM);
                Main_Activity outer = speedRequest.outer;
                formbodybuilder.addFormDataPart("user_id", outer.getAppUserId());
                formbodybuilder.addFormDataPart("pos_id", positionId);
                formbodybuilder.addFormDataPart("pos_speed", speed);
                MultipartBody formbody = formbodybuilder.build();
                Request.Builder requestBuilder = new Request.Builder();
                RequestSender.buildUrl(new StringBuilder(), outer.currentServer, "markers/set_speed.php", requestBuilder);
                requestBuilder.method("POST", formbody);
                Request request = requestBuilder.build();
                OkHttpClient client = speedRequest.client;
                // The call is enqueued and runs in the background. speedRequestSent and the sent
                // message are set right away, before any reply arrives.
                RequestSender.newCall(client, client, request).enqueue(new RetryCallback(speedRequest));
                mainActivity.speedRequestSent = true;
                mainActivity.showMessage(mainActivity.getResources().getString(R.string.speed_sent));
            } else
            {
                mainActivity.showMessage(mainActivity.getResources().getString(R.string.speed_invalid));
            }
        } else
        {
            mainActivity.showMessage(mainActivity.getResources().getString(R.string.speed_empty));
        }
        dialog.cancel();
    }
}
