package app.text;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;

import tat.example.ildar.seer.R;

/**
 * Builds the date labels of list rows.
 */
public final class DateStringBuilder {

    private DateStringBuilder() {
    }

    /** A builder that starts with first followed by second, e.g. ("12 May", " ") gives "12 May ". */
    public static StringBuilder startBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * The label of a row whose server sent ns (seconds since the post) and dt (seconds added to
     * that), as the city message list shows it: "Today 14:05" or "Yesterday 14:05" within the
     * last two days, otherwise "12 May at 14:05".
     */
    public static String label(Context context, long ns, long dt) {
        final long now = System.currentTimeMillis();
        final long millis = now - ns * 1000 + dt * 1000;
        final SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        final String time = timeFormat.format(millis);
        if (now - millis < 172800000) {
            final int today = Integer.parseInt(dayFormat.format(now));
            final int day = Integer.parseInt(dayFormat.format(millis));
            if (today == day) {
                return context.getResources().getString(R.string.today) + " " + time;
            }
            if (Integer.parseInt(dayFormat.format(now - 86400000L)) == day) {
                return context.getResources().getString(R.string.yesterday) + " " + time;
            }
        }
        return startBuilder(dateFormat.format(millis), " ")
                .append(context.getResources().getString(R.string.hours)).append(" ").append(time).toString();
    }
}
