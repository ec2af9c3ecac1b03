package tat.example.ildar.seer.cities;

import app.listeners.DeferredActionTask;

import java.io.IOException;

/**
 * A reply on the city comment screen that only ends the screen's progress (DeferredActionTask
 * kind 0), whatever came back: the like of the commented message.
 */
public final class ResponseHandler implements y6.f_2 {

    public final City_Comments_List_Activity.PageListener callback;

    public ResponseHandler(City_Comments_List_Activity.PageListener callback) {
        this.callback = callback;
    }

    @Override
    public final void d(IOException e) {
        e.printStackTrace();
        callback.owner.runOnUiThread(new DeferredActionTask(0, this));
    }

    @Override
    public final void f(y6.A_2 response) {
        callback.owner.runOnUiThread(new DeferredActionTask(0, this));
    }
}
