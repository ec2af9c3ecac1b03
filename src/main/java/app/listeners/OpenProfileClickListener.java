/*
 * On a dialog button click, plays the click sound, sets isPendingLoad on the messages activity and
 * opens My_Profile_Activity, passing the activity's server as the server extra. The dialog and
 * which arguments are not used.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;


import tat.example.ildar.seer.cities.City_Messages_List_Activity;
import tat.example.ildar.seer.profile.My_Profile_Activity;

public final class OpenProfileClickListener implements DialogInterface.OnClickListener {

    public final City_Messages_List_Activity activity;

    public OpenProfileClickListener(City_Messages_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        City_Messages_List_Activity activity = this.activity;
        activity.playClickSound();
        activity.isPendingLoad = true;
        activity.startActivity(new Intent(activity, (Class<?>) My_Profile_Activity.class).putExtra("server", activity.server));
    }
}
