// Stand-in for ExoPlayer's StyledPlayerView (a renderer): keeps the player it shows and whether its controller is shown.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class StyledPlayerView extends FrameLayout {
    public Player player;
    public boolean controllerVisible;

    public StyledPlayerView(Context context) {
        super(context);
    }

    public StyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyledPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the player, whereas ExoPlayer's view also attaches its video output, listeners
     * and controller to it.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void showController() {
        controllerVisible = true;
    }

    public void hideController() {
        controllerVisible = false;
    }

    public boolean isControllerFullyVisible() {
        return controllerVisible;
    }
}
