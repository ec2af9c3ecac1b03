/*
 * Dialog click handler that cancels its dialog, whichever button or item was pressed.
 */
package app.groups.listeners;

import android.content.DialogInterface;



public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
