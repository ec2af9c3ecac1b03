/*
 * Dialog click handler that ignores the click and takes no action of its own.
 */
package app.groups.listeners;

import android.content.DialogInterface;



public final class EmptyDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
