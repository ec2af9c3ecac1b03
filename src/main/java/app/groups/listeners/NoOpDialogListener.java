/*
 * Dialog click handler that takes no action for any button or item.
 */
package app.groups.listeners;

import android.content.DialogInterface;


public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
