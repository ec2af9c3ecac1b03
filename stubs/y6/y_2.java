// Stand-in for OkHttp's RequestBody made from a string, under its obfuscated name y6.y_2; hands on to okhttp3.
package y6;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class y_2 extends RequestBody {
    public final RequestBody body;

    y_2(RequestBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
