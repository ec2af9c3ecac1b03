/*
 * Fire-and-forget callback: a transport failure only prints its stack trace, and any response,
 * successful or not, is ignored without reading its body.
 */
package tat.example.ildar.seer.groups;

import java.io.IOException;

public final class EmptyResponseCallback implements okhttp3.Callback {

    public EmptyResponseCallback() {
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {

        e.printStackTrace();


    }

    @Override
    public final void onResponse(okhttp3.Call call, final okhttp3.Response response) {

    }

}
