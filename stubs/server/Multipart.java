// Replacement server's form reader: parses the app's multipart/form-data bodies (string and file parts).
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Multipart {

    /** A file part: what the app uploads (images). */
    public static final class FilePart {
        public final byte[] bytes;

        public FilePart(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    /** String parts by name (the last one wins). */
    public final Map<String, String> fields = new LinkedHashMap<>();

    /** File parts by part name. */
    public final Map<String, FilePart> files = new LinkedHashMap<>();

    /** The field's value, or "" when the app did not send it. */
    public String get(String name) {
        String value = fields.get(name);
        return value == null ? "" : value;
    }

    public static Multipart parse(String contentType, byte[] body) {
        Multipart form = new Multipart();
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            String boundary = param(contentType, "boundary");
            if (boundary != null) {
                form.readMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return form;
    }

    private void readMultipart(byte[] body, byte[] delimiter) {
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // "--" after a delimiter closes the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                return;
            }
            // the CRLF before the next delimiter belongs to the delimiter
            int end = next;
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end - 1 >= start && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(Arrays.copyOfRange(body, start, end));
            pos = next;
        }
    }

    private void readPart(byte[] part) {
        int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        int bodyStart = headerEnd + 4;
        if (headerEnd < 0) {
            headerEnd = indexOf(part, "\n\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            bodyStart = headerEnd + 2;
        }
        if (headerEnd < 0) {
            return;
        }
        String name = null;
        String fileName = null;
        for (String line : new String(part, 0, headerEnd, StandardCharsets.UTF_8).split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String header = line.substring(0, colon).trim().toLowerCase();
            String value = line.substring(colon + 1).trim();
            if (header.equals("content-disposition")) {
                name = param(value, "name");
                fileName = param(value, "filename");
            }
        }
        if (name == null) {
            return;
        }
        byte[] content = Arrays.copyOfRange(part, bodyStart, part.length);
        if (fileName != null) {
            files.put(name, new FilePart(content));
        } else {
            fields.put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    /** A parameter of a header value such as: form-data; name="user_id"; filename="a.jpg". */
    static String param(String headerValue, String name) {
        for (String piece : headerValue.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq < 0 || !p.substring(0, eq).trim().equalsIgnoreCase(name)) {
                continue;
            }
            String value = p.substring(eq + 1).trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // OkHttp writes quotes and line breaks in names percent-escaped
            return value.replace("%22", "\"").replace("%0A", "\n").replace("%0D", "\r");
        }
        return null;
    }

    private static int skipLineEnd(byte[] body, int i) {
        if (i < body.length && body[i] == '\r') {
            i++;
        }
        if (i < body.length && body[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
