package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.UserProfileCallback;
import tat.example.ildar.seer.menu.Menu_Activity;
import tat.example.ildar.seer.profile.My_Profile_Activity;
import tat.example.ildar.seer.profile.ProfileUsimCallback;

/**
 * Runnable whose kind picks the screen: 0 tells the main screen that a marker's author is not
 * known (UserProfileCallback, UI thread); 3 is the menu's "tell friends" job, started on a
 * background thread, which hands kind 1 to the UI thread; 1 hides the menu's progress bar and
 * offers the app's text to share; 4 tells the own profile that the usim request failed (UI
 * thread).
 */
public final class ShowNoUserTask implements Runnable {

    public final int kind;
    public final Object target;

    public ShowNoUserTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Main_Activity main = ((UserProfileCallback) target).holder.outer;
                main.showMessage(main.getResources().getString(R.string.profile_no_user));
                break;
            }
            case 1: {
                Menu_Activity menu = (Menu_Activity) target;
                menu.progressBar.setVisibility(View.GONE);
                if (menu.isFinishing()) {
                    break;
                }
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // The same text as the main screen's share: the app name and get_app.
                sendIntent.putExtra(Intent.EXTRA_TEXT, menu.getResources().getString(R.string.app_name) + " "
                        + menu.getResources().getString(R.string.get_app));
                sendIntent.setType("text/plain");
                menu.startActivity(Intent.createChooser(sendIntent, menu.getResources().getString(R.string.title_share_with)));
                break;
            }
            case 3: {
                // Runs on the menu's worker thread, which must not touch views.
                Menu_Activity menu = (Menu_Activity) target;
                menu.runOnUiThread(new ShowNoUserTask(1, menu));
                break;
            }
            default: {
                My_Profile_Activity profile = ((ProfileUsimCallback) target).owner.outer;
                profile.hideLoading();
                profile.showError(profile.getResources().getString(R.string.error_general));
                break;
            }
        }
    }
}
