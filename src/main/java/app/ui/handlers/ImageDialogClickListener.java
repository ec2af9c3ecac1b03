/*
 * Click listener for two screens, chosen by actionId. Id 0 expects the image viewer: it plays a
 * click sound and offers a one-item menu to save the image, handled by ImageToastDialogListener
 * with id 0. Any other id expects the pay screen: it plays the click sound, finishes the screen
 * and writes a debug log line.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.menu.Pay_Activity;
import tat.example.ildar.seer.R;

public final class ImageDialogClickListener
    implements android.view.View.OnClickListener
{

    public final AppCompatActivity target;
    public final int actionId;

    public ImageDialogClickListener(AppCompatActivity appCompatActivity, int type)
    {
        actionId = type;
        target = appCompatActivity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (actionId)
        {
        case 0:
            // There is only one entry, so the dialog listener gets which == 0 when save is chosen.
            String[] items = new String[1];
            Open_Image_Activity imageActivity = (Open_Image_Activity)target;
            imageActivity.playClickSound();
            items[0] = imageActivity.getResources().getString(R.string.image_save);
            AlertDialog.Builder builder = new AlertDialog.Builder(imageActivity);
            builder.setItems(items, new ImageToastDialogListener(imageActivity, 0));
            // The menu is cancelable, so closing it without choosing does nothing.
            builder.setCancelable(true);
            builder.create().show();
            break;

        default:
            Pay_Activity payActivity = (Pay_Activity)target;
            payActivity.playClickSound();
            payActivity.finish();
            Log.d("llll", "0");
            break;
        }
    }
}
