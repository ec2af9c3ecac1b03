// Replacement server's tiny JSON writer (and the one-field reader the short-link call needs); no libraries.
package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {

    private Json() {
    }

    /** A JSON object that keeps its keys in insertion order. */
    public static final class Obj {
        public final Map<String, Object> fields = new LinkedHashMap<>();

        public Obj put(String key, Object value) {
            fields.put(key, value);
            return this;
        }

        @Override
        public String toString() {
            return write(this);
        }
    }

    /** A number written as it is (no quotes). */
    public static final class Raw {
        public final String text;

        Raw(String text) {
            this.text = text;
        }
    }

    public static Obj obj() {
        return new Obj();
    }

    /** An id that the app reads with getLong: a bare number when it is one, so no precision is lost, else a string. */
    public static Object id(String value) {
        if (value != null && value.matches("-?[0-9]{1,18}")) {
            return new Raw(value);
        }
        return value == null ? "" : value;
    }

    /** The array of rows every app callback parses. */
    public static String array(Collection<Obj> rows) {
        return write(new ArrayList<Object>(rows));
    }

    /** One-row array, e.g. the ack [{"result":"1"}]. */
    public static String one(Obj row) {
        return write(List.of(row));
    }

    public static String write(Object value) {
        StringBuilder out = new StringBuilder();
        write(out, value);
        return out.toString();
    }

    private static void write(StringBuilder out, Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Raw) {
            out.append(((Raw) value).text);
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else if (value instanceof Obj) {
            write(out, ((Obj) value).fields);
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                quote(out, String.valueOf(entry.getKey()));
                out.append(':');
                write(out, entry.getValue());
            }
            out.append('}');
        } else if (value instanceof Collection) {
            out.append('[');
            boolean first = true;
            for (Object item : (Collection<?>) value) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                write(out, item);
            }
            out.append(']');
        } else {
            quote(out, value.toString());
        }
    }

    private static void quote(StringBuilder out, String text) {
        out.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        out.append('"');
    }

    /**
     * The string value of the first member named key in a JSON text, or null when there is none
     * (or its value is not a string). Enough for {"longDynamicLink": "..."}.
     */
    public static String readString(String json, String key) {
        int i = 0;
        while (i < json.length()) {
            char c = json.charAt(i);
            if (c == '"') {
                StringBuilder text = new StringBuilder();
                i = readQuoted(json, i + 1, text);
                if (i < 0) {
                    return null;
                }
                int j = skipSpace(json, i);
                if (j < json.length() && json.charAt(j) == ':' && text.toString().equals(key)) {
                    j = skipSpace(json, j + 1);
                    if (j < json.length() && json.charAt(j) == '"') {
                        StringBuilder value = new StringBuilder();
                        return readQuoted(json, j + 1, value) < 0 ? null : value.toString();
                    }
                    return null;
                }
            } else {
                i++;
            }
        }
        return null;
    }

    private static int skipSpace(String json, int i) {
        while (i < json.length() && Character.isWhitespace(json.charAt(i))) {
            i++;
        }
        return i;
    }

    /** Reads a string body starting after its opening quote; returns the index after the closing quote, or -1. */
    private static int readQuoted(String json, int i, StringBuilder out) {
        while (i < json.length()) {
            char c = json.charAt(i++);
            if (c == '"') {
                return i;
            }
            if (c != '\\') {
                out.append(c);
                continue;
            }
            if (i >= json.length()) {
                return -1;
            }
            char e = json.charAt(i++);
            switch (e) {
                case 'n': out.append('\n'); break;
                case 'r': out.append('\r'); break;
                case 't': out.append('\t'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case 'u':
                    if (i + 4 > json.length()) {
                        return -1;
                    }
                    try {
                        out.append((char) Integer.parseInt(json.substring(i, i + 4), 16));
                    } catch (NumberFormatException ex) {
                        return -1;
                    }
                    i += 4;
                    break;
                default: out.append(e); // \" \\ \/
            }
        }
        return -1;
    }
}
