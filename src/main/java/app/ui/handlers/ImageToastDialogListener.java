/*
 * Dialog-item listener with two roles, chosen by actionId. Id 0 serves the image viewer's menu:
 * when item 0 is chosen it saves the image and reports the result in a long toast centred on
 * screen. Any other id expects the city messages screen. There it plays a sound, shows an ad,
 * cancels the dialog, sets isSoundReady true and isFlagH false, and selects the stored tab again.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.cities.City_Messages_List_Activity;

public final class ImageToastDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    public final AppCompatActivity target;
    public final int actionId;

    public ImageToastDialogListener(AppCompatActivity appCompatActivity, int type)
    {
        actionId = type;
        target = appCompatActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (actionId)
        {
        case 0:
            Open_Image_Activity imageActivity = (Open_Image_Activity)target;
            if(which == 0)
            {
                imageActivity.playClickSound();
                // saveImage runs here, before the toast; its result picks image_saved when true
                // and error_general when false.
                String message = imageActivity.getResources().getString(imageActivity.saveImage() ? R.string.image_saved : R.string.error_general);
                try
                {
                    // The toast is skipped while the activity is finishing. A BadTokenException
                    // thrown while showing it is caught and ignored, so the save result is then
                    // not shown.
                    if(!imageActivity.isFinishing())
                    {
                        Toast toast = Toast.makeText(imageActivity.getApplicationContext(), message, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                catch(WindowManager.BadTokenException badtokenexception) { }
            }
            break;

        default:
            City_Messages_List_Activity cityMessages = (City_Messages_List_Activity)target;
            cityMessages.playClickSound();
            cityMessages.showAd();
            // The dialog is cancelled before the flags are reset and the tab is selected.
            dialog.cancel();
            cityMessages.isSoundReady = true;
            cityMessages.isFlagH = false;
            // The true argument makes the stored tab become the selected one.
            cityMessages.tabLayout.selectTab(cityMessages.tab, true);
            break;
        }
    }
}
