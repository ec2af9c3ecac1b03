/*
 * Reports only transport failures, by showing internet_error on the Group_Create_Message_Activity
 * held by the ErrorHolder. Every response, including a non-2xx status, is ignored and its body
 * left unread.
 */
package tat.example.ildar.seer.groups;

import tat.example.ildar.seer.R;

import java.io.IOException;

public final class ErrorOnlyCallback implements okhttp3.Callback {

    public final Group_Create_Message_Activity.ErrorHolder listener;

    public ErrorOnlyCallback(Group_Create_Message_Activity.ErrorHolder listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {

        e.printStackTrace();

        this.listener.activity.showError(this.listener.activity.getResources().getString(R.string.internet_error));

    }

    @Override
    public final void onResponse(okhttp3.Call call, final okhttp3.Response response) {



    }


}
