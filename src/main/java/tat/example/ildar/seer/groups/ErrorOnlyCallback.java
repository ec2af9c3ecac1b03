package tat.example.ildar.seer.groups;

import tat.example.ildar.seer.R;

import java.io.IOException;

/**
 * Shows internet_error on an IOException. Any response is ignored, whatever its content.
 */
public final class ErrorOnlyCallback implements y6.f_2 {

    public final Group_Create_Message_Activity.ErrorHolder listener;

    public ErrorOnlyCallback(Group_Create_Message_Activity.ErrorHolder listener) {
        this.listener = listener;
    }

    @Override
    public final void d(IOException e) {

        e.printStackTrace();

        this.listener.activity.showError(this.listener.activity.getResources().getString(R.string.internet_error));

    }

    @Override
    public final void f(final y6.A_2 response) {



    }


}
