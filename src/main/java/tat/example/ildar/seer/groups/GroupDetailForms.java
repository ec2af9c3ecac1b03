package tat.example.ildar.seer.groups;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The form posts of the group comment, create, change and hashtag screens: the fields go as
 * multipart form data (name, value, name, value ...), an optional picture as the part "image",
 * and the reply to the screen's callback.
 */
public final class GroupDetailForms {

    private GroupDetailForms() {
    }

    public static void post(OkHttpClient client, String url, y6.f_2 callback, String... fields) {
        send(client, url, callback, null, fields);
    }

    /** As post, with the picture (a JPEG, PNG ... file or its bytes) when it is not null. */
    public static void send(OkHttpClient client, String url, y6.f_2 callback, RequestBody picture, String... fields) {
        MultipartBody.Builder form = new MultipartBody.Builder();
        form.setType(MultipartBody.FORM);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.addFormDataPart(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        if (picture != null) {
            form.addFormDataPart("image", "image.jpg", picture);
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        client.newCall(request).enqueue(callback);
    }

    public static RequestBody picture(File file) {
        return RequestBody.create(file, MediaType.get("image/jpeg"));
    }
}
