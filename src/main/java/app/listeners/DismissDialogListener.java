/*
 * Cancels the dialog on any button click; the which argument is never read.
 */
package app.listeners;

import android.content.DialogInterface;



public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
