/*
 * Runs one of two actions chosen by kind. Kind 0 opens the store details page for the running
 * package from a Main_Activity. Any other kind hides the loading view of the activity reached
 * through a GroupChangeResultCallback.
 */
package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.groups.GroupChangeResultCallback;

public final class MarketLinkTask implements Runnable {

    /**
     * Any value other than 0 goes to the default branch, so target must then be a
     * GroupChangeResultCallback.
     */
    public final int kind;
    public final Object target;

    public MarketLinkTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Context context = (Main_Activity) target;
                // Opens the app's store page.
                Intent intent = new Intent("android.intent.action.VIEW");
                // If no installed app handles market: URIs, the dialog only closes.
                intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                break;
            }
            // INVISIBLE keeps the view's space in the layout.
            default:
                ((GroupChangeResultCallback) target).host.activity.loadingView.setVisibility(View.INVISIBLE);
        }
    }
}
