/*
 * Handles a dialog button click in one of two ways picked by type. Type 0 opens the system
 * notification settings for the app from a Cities_List_Activity. Any other type plays the click
 * sound on a Group_HashTags_List_Activity and cancels the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import tat.example.ildar.seer.cities.Cities_List_Activity;
import tat.example.ildar.seer.groups.Group_HashTags_List_Activity;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;

    public final AppCompatActivity host;

    public SettingsDialogClickListener(AppCompatActivity host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                Cities_List_Activity citiesActivity = (Cities_List_Activity) this.host;
                // The app notification settings screen is opened only on API 33 and later
                if (Build.VERSION.SDK_INT >= 33) {
                    Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK; the package extra tells the
                    // settings screen which app's notification settings to show.
                    intent.addFlags(268435456);
                    intent.putExtra("android.provider.extra.APP_PACKAGE", citiesActivity.getPackageName());
                    citiesActivity.startActivity(intent);
                    return;
                }
                return;
            default:
                ArrayList hashtagList = Group_HashTags_List_Activity.hashTags;
                ((Group_HashTags_List_Activity) this.host).playClickSound();
                dialog.cancel();
                return;
        }
    }
}
