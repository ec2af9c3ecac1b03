/*
 * Does nothing when a dialog button is clicked; both arguments go unused.
 */
package app.listeners;

import android.content.DialogInterface;



public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
