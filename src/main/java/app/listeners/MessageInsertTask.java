/*
 * Builds one Message from server fields, gives it a readable time label and inserts it into the
 * static messages list of City_Messages_List_Activity. It then sets the adapter again so the row
 * shows. The activity's scrollDirection chooses the place: 0 and 1 insert at the top, and 2
 * appends at the bottom while keeping the scroll place. Afterwards the task updates the activity's
 * endMessage and startMessage bounds from the message id. The last of total items also clears
 * messagesLoaded.
 */
package app.listeners;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.text.DateStringBuilder;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;

public final class MessageInsertTask implements Runnable {

    public final City_Messages_List_Activity activity;

    /**
     * Seconds subtracted from the current time to get the base moment.
     */
    public final long ageSeconds;

    /**
     * Seconds added to that base moment to reach the message's own time.
     */
    public final long offsetSeconds;

    public final String userKey;

    public final String text;

    public final String messageIdText;

    public final long messageId;

    public final int status;

    public final int vipLevel;

    public final int rating;

    public final int count;

    public final String avatarUrl;

    public final String photoUrl;

    public final int index;

    public final int total;

    public MessageInsertTask(City_Messages_List_Activity activity, long ageSeconds, long offsetSeconds, String userKey, String text, String messageIdText, long messageId, int status, int vipLevel, int rating, int count, String avatarUrl, String photoUrl, int index, int total) {
        this.activity = activity;
        this.ageSeconds = ageSeconds;
        this.offsetSeconds = offsetSeconds;
        this.userKey = userKey;
        this.text = text;
        this.messageIdText = messageIdText;
        this.messageId = messageId;
        this.status = status;
        this.vipLevel = vipLevel;
        this.rating = rating;
        this.count = count;
        this.avatarUrl = avatarUrl;
        this.photoUrl = photoUrl;
        this.index = index;
        this.total = total;
    }

    @Override
    public final void run() {
        City_Messages_List_Activity activity = this.activity;
        // The message time is now minus ageSeconds plus offsetSeconds, in milliseconds; ageSeconds
        // 120 and offsetSeconds 60 give a time one minute ago.
        long baseMillis = System.currentTimeMillis() - (this.ageSeconds * 1000);
        long messageMillis = (this.offsetSeconds * 1000) + baseMillis;
        // All three formatters use the device's default locale, so the month name in the full date
        // follows it.
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        // Only day-of-month strings are compared. The label's 172800000 ms window is 48 hours.
        // Yesterday is the day of the moment 24 hours ago, so the 31st is yesterday on the 1st.
        String today = dayFormat.format(Long.valueOf(System.currentTimeMillis()));
        String messageDay = dayFormat.format(Long.valueOf(messageMillis));
        String timeText = timeFormat.format(Long.valueOf(messageMillis));
        String dateText = dateFormat.format(Long.valueOf(messageMillis));
        // Within the last two days the label says today or yesterday, otherwise it shows the full date
        String label = System.currentTimeMillis() - messageMillis < 172800000 ? Integer.parseInt(today) == Integer.parseInt(messageDay) ? activity.getResources().getString(R.string.today) + " " + timeText : dayFormat.format(Long.valueOf(System.currentTimeMillis() - 86400000L)).equals(messageDay) ? activity.getResources().getString(R.string.yesterday) + " " + timeText : DateStringBuilder.startBuilder(dateText, " ").append(activity.getResources().getString(R.string.hours)).append(" ").append(timeText).toString() : DateStringBuilder.startBuilder(dateText, " ").append(activity.getResources().getString(R.string.hours)).append(" ").append(timeText).toString();
        int direction = activity.scrollDirection;
        ArrayList<City_Messages_List_Activity.Message> messages = City_Messages_List_Activity.messages;
        String userKey = this.userKey;
        String text = this.text;
        String messageIdText = this.messageIdText;
        long messageId = this.messageId;
        int status = this.status;
        int vipLevel = this.vipLevel;
        int rating = this.rating;
        int count = this.count;
        String avatarUrl = this.avatarUrl;
        String photoUrl = this.photoUrl;
        int index = this.index;
        int total = this.total;
        // Directions 0 and 1 both insert at index 0, so messages inserted one after another end up
        // in reverse order with the latest insert on top.
        if (direction == 0) {
            messages.add(0, new City_Messages_List_Activity.Message(label, activity.nameOrDefault(userKey), text, messageIdText, messageId, String.valueOf(messageId), status, vipLevel, rating, count, avatarUrl, photoUrl));
            activity.listView.setAdapter(activity.adapter);
        } else if (direction == 1) {
            messages.add(0, new City_Messages_List_Activity.Message(label, activity.nameOrDefault(userKey), text, messageIdText, messageId, String.valueOf(messageId), status, vipLevel, rating, count, avatarUrl, photoUrl));
            activity.listView.setAdapter(activity.adapter);
        } else if (direction == 2) {
            // Index 0 stores the first visible position plus one in retryCount, and the batch's
            // last item scrolls back to it; with position 4 first visible, the selection returns
            // to 5.
            if (index == 0) {
                activity.retryCount = activity.listView.getFirstVisiblePosition() + 1;
            }
            messages.add(messages.size(), new City_Messages_List_Activity.Message(label, activity.nameOrDefault(userKey), text, messageIdText, messageId, String.valueOf(messageId), status, vipLevel, rating, count, avatarUrl, photoUrl));
            activity.listView.setAdapter(activity.adapter);
            if (index == total - 1) {
                activity.listView.setSelection(activity.retryCount);
            }
        }
        // endMessage takes the id of the batch's first item unless the direction is 1.
        // startMessage takes the id of its last item unless the direction is 2. A messageIdText
        // that is not an int makes parseInt throw NumberFormatException.
        if (activity.scrollDirection != 1 && index == 0) {
            activity.endMessage = Integer.parseInt(messageIdText);
        }
        if (activity.scrollDirection != 2 && index == total - 1) {
            activity.startMessage = Integer.parseInt(messageIdText);
        }
        // Only the last item of the batch clears messagesLoaded.
        if (index == total - 1) {
            activity.messagesLoaded = false;
        }
    }
}
