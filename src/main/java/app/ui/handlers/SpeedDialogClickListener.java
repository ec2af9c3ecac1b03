package app.ui.handlers;

import android.content.DialogInterface;

import app.validation.RequestSender;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.RetryCallback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class SpeedDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public final Main_Activity activity;

    public SpeedDialogClickListener(Main_Activity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Main_Activity mainActivity = activity;
        mainActivity.playSoundIfEnabled();
        // Empty input only shows a message and sends nothing.
        if(mainActivity.speedInput.getText().toString().length() > 0)
        {
            int j = Integer.parseInt(mainActivity.speedInput.getText().toString());
            // Allowed speeds: multiples of 5 from 15 to 90
            if((j % 5 == 0) & (j >= 15) & (j <= 90))
            {
                // Posts user_id, pos_id and pos_speed to markers/set_speed.php on currentServer;
                // RetryCallback receives the result.
                Main_Activity.EmptyRequest2 emptyrequest2 = mainActivity.new EmptyRequest2();
                String positionId = String.valueOf(mainActivity.posId);
                String speed = String.valueOf(j);
                MultipartBody.Builder formbodybuilder = new MultipartBody.Builder();
                formbodybuilder.setType(MultipartBody.FORM);
                Main_Activity outer = emptyrequest2.outer;
                formbodybuilder.addFormDataPart("user_id", outer.getAppUserId());
                formbodybuilder.addFormDataPart("pos_id", positionId);
                formbodybuilder.addFormDataPart("pos_speed", speed);
                MultipartBody formbody = formbodybuilder.build();
                Request.Builder requestBuilder = new Request.Builder();
                RequestSender.buildUrl(new StringBuilder(), outer.currentServer, "markers/set_speed.php", requestBuilder);
                requestBuilder.method("POST", formbody);
                Request request = requestBuilder.build();
                OkHttpClient client = emptyrequest2.client;
                RequestSender.newCall(client, client, request).enqueue(new RetryCallback(emptyrequest2));
                // Set as soon as the request is queued, before any response arrives.
                mainActivity.speedRequestSent = true;
                mainActivity.showMessage(mainActivity.getResources().getString(2131886371));
            } else
            {
                mainActivity.showMessage(mainActivity.getResources().getString(2131886369));
            }
        } else
        {
            mainActivity.showMessage(mainActivity.getResources().getString(2131886368));
        }
        // The dialog closes on every path.
        dialog.cancel();
    }
}
