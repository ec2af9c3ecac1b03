package app.listeners;

import android.content.DialogInterface;

import java.util.ArrayList;

import tat.example.ildar.seer.cities.City_Comments_List_Activity;

/**
 * Does nothing on click, so closing the dialog is left to the button's default handling.
 */
public final class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList commentList = City_Comments_List_Activity.comments;
    }
}
