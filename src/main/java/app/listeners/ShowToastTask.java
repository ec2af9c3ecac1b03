/*
 * Shows message as a long toast centred on the screen, first cancelling any toast the activity
 * still holds so a new one replaces it instead of queuing behind it. Nothing is shown once the
 * activity is finishing. A BadTokenException thrown while showing is caught and dropped.
 */
package app.listeners;

import android.view.WindowManager;
import android.widget.Toast;


import tat.example.ildar.seer.cities.Cities_List_Activity;

public final class ShowToastTask implements Runnable {

    public final Cities_List_Activity activity;

    public final String message;

    public ShowToastTask(Cities_List_Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        String message = this.message;
        Cities_List_Activity citiesActivity = this.activity;
        try {
            if (!citiesActivity.isFinishing()) {
                Toast toast = citiesActivity.toast;
                if (toast != null) {
                    toast.cancel();
                }
                Toast newToast = Toast.makeText(citiesActivity, message, 1);
                citiesActivity.toast = newToast;
                newToast.setGravity(17, 0, 0);
                citiesActivity.toast.show();
            }
        } catch (WindowManager.BadTokenException ignored) {
        }
    }
}
