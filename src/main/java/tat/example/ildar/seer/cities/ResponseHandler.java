package tat.example.ildar.seer.cities;

import app.listeners.DeferredActionTask;

import java.io.IOException;

/**
 * A reply on the city comment screen that only ends the screen's progress (DeferredActionTask
 * kind 0), whatever came back: the like of the commented message.
 */
public final class ResponseHandler implements okhttp3.Callback {

    public final City_Comments_List_Activity.PageListener callback;

    public ResponseHandler(City_Comments_List_Activity.PageListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        callback.owner.runOnUiThread(new DeferredActionTask(0, this));
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        callback.owner.runOnUiThread(new DeferredActionTask(0, this));
    }
}
