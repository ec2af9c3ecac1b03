/*
 * When a dialog is cancelled, closes the drawer of City_Messages_List_Activity with animation, but
 * only if closeDrawerOnCancel is set and drawerLocked is not.
 */
package app.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.cities.City_Messages_List_Activity;

public final class CancelRefreshListener
        implements DialogInterface.OnCancelListener {
    public final City_Messages_List_Activity activity;

    public CancelRefreshListener(City_Messages_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (activity.closeDrawerOnCancel && !activity.drawerLocked) {
            activity.drawerLayout.closeDrawer(activity.drawerView, true);
        }
    }
}
