/*
 * Click listener for the speed-mode button on the main screen. It steps the map refresh delay
 * through three values. Each step updates the button image and pendingMessage and sends a mode
 * code with "rezhim". After the switch, camera follow is applied in every case.
 */
package app.ui.handlers;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class ModeToggleClickListener
    implements View.OnClickListener
{

    public final Main_Activity mainActivity;

    public ModeToggleClickListener(Main_Activity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view)
    {
        mainActivity.playSoundIfEnabled();
        // Cycles the refresh delay 250 -> 500 -> 1000 -> 250
        switch(mainActivity.mapRefreshDelay)
        {
        // Example: a delay of 250 becomes 500, the button shows speed_mode_500 and code 2 is sent.
        case 250: 
            mainActivity.speedSignButton.setBackgroundResource(R.drawable.speed_mode_500);
            mainActivity.mapRefreshDelay = 500;
            mainActivity.pendingMessage = mainActivity.getResources().getString(R.string.speed_mode_normal);
            mainActivity.sendAsync(2, "rezhim");
            break;

        case 1000: 
            mainActivity.speedSignButton.setBackgroundResource(R.drawable.speed_mode_250);
            mainActivity.mapRefreshDelay = 250;
            mainActivity.pendingMessage = mainActivity.getResources().getString(R.string.speed_mode_fast);
            mainActivity.sendAsync(1, "rezhim");
            break;

        case 500: 
            mainActivity.speedSignButton.setBackgroundResource(R.drawable.speed_mode_1000);
            mainActivity.mapRefreshDelay = 1000;
            mainActivity.pendingMessage = mainActivity.getResources().getString(R.string.speed_mode_slow);
            mainActivity.sendAsync(3, "rezhim");
            break;
        }
        mainActivity.handleCameraFollow();
    }
}
