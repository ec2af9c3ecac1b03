package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.groups.Group_Change_Activity;

public final class MarketLinkRunnable implements Runnable{
    public final int action;
    public final Object target;

    public MarketLinkRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                Main_Activity target = (Main_Activity) this.target;
                // Built from getPackageName(), so the link always points at the running app's own
                // store entry.
                String link = "market://details?id=" + target.getPackageName();
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse(link));
                try {
                    target.startActivity(sendIntent);
                } catch (ActivityNotFoundException ignored) {
                }
                break;
            }
            case 1: {
                Group_Change_Activity.RemoveGroupRequest target = (Group_Change_Activity.RemoveGroupRequest) this.target;
                target.activity.loadingView.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                final Toolbar target = (Toolbar) this.target;
                // Has no effect when no action view is expanded.
                target.collapseActionView();
                break;
            }
        }
    }
}
