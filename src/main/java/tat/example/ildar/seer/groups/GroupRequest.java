package tat.example.ildar.seer.groups;

import app.validation.RequestSender;

import android.app.Activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The group screens' requests: a form POSTed to a path below the server's base, its reply going
 * to the callback. Fields come as name, value pairs; a null value is sent as "".
 */
public final class GroupRequest {

    private GroupRequest() {
    }

    public static void post(OkHttpClient client, String baseUrl, String path, Callback callback, String... fields) {
        upload(client, baseUrl, path, callback, null, null, fields);
    }

    /** As post, with the bytes as the file part "file" (named fileName) when they are not null. */
    public static void upload(OkHttpClient client, String baseUrl, String path, Callback callback, byte[] file, String fileName, String... fields) {
        MultipartBody.Builder form = new MultipartBody.Builder();
        form.setType(MultipartBody.FORM);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.addFormDataPart(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        if (file != null) {
            form.addFormDataPart("file", fileName, RequestBody.create(file, MediaType.get("application/octet-stream")));
        }
        Request.Builder request = new Request.Builder();
        RequestSender.buildUrl(new StringBuilder(), baseUrl, path, request);
        request.method("POST", form.build());
        client.newCall(request.build()).enqueue(callback);
    }

    /** The callback, followed on the activity's UI thread by then, whatever the outcome. */
    public static Callback then(final Callback callback, final Activity activity, final Runnable then) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
                activity.runOnUiThread(then);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    callback.onResponse(call, response);
                } finally {
                    activity.runOnUiThread(then);
                }
            }
        };
    }
}
