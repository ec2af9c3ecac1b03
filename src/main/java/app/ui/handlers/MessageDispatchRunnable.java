/*
 * Runnable that reads a payload whose type depends on the action code. Code 0 checks whether a
 * tapped position is within 15000 of the user's current location and posts either
 * MapActionRunnable or UiUpdateRunnable. Code 1 replaces the main screen's current toast with a
 * custom centered one. Any other code delivers an ExoPlayer PlayerMessage to its target and marks
 * it processed. A payload of the wrong type throws ClassCastException.
 */
package app.ui.handlers;

import android.view.Gravity;
import android.view.WindowManager;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.gms.maps.model.LatLng;

import com.google.android.exoplayer2.util.Log;
import tat.example.ildar.seer.Main_Activity;

/**
 * Runnable carrying a payload whose type depends on the action code. Case 0 needs a LatLng, case 1
 * a String, and the default case a PlayerMessage.
 */
public final class MessageDispatchRunnable implements Runnable{
    public final int action;
    public final Object target;
    /**
     * Cast per branch: a LatLng for code 0, a String for code 1 and a PlayerMessage for every
     * other code.
     */
    public final Object payload;

    /**
     * Unlike the sibling handlers, the target comes first and the action second, followed by the
     * payload.
     */
    public MessageDispatchRunnable(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                Main_Activity target = (Main_Activity) this.target;
                if (target.isLocationReady) {
                    // Nothing happens before isLocationReady is true. A result of exactly 15000
                    // still counts as near and posts MapActionRunnable mode 0; 15001 posts
                    // UiUpdateRunnable mode 0.
                    double distance = Main_Activity.distanceMeters(target.currentLatitude, target.currentLongitude, ((LatLng) payload).latitude, ((LatLng) payload).longitude);
                    if (distance <= 15000) {
                        if (!target.isFinishing()) {
                            MapActionRunnable action = new MapActionRunnable(target, 0, ((LatLng) payload));
                            target.runOnUiThread(action);
                        }
                    } else {
                        UiUpdateRunnable action = new UiUpdateRunnable(0, target);
                        target.runOnUiThread(action);
                    }
                }

                break;
            }
            case 1: {
                Main_Activity target = (Main_Activity) this.target;
                try {
                    if (!target.isFinishing()) {
                        // The previous toast is cancelled first, so toasts do not queue up behind
                        // one another.
                        if (target.currentToast != null) {
                            target.currentToast.cancel();
                        }
                        target.currentToast = Main_Activity.CustomToast.makeCustomToast(target, ((String) payload));
                        target.currentToast.setGravity(Gravity.CENTER, 0, 0);
                        target.currentToast.show();
                        // Cleared only after a successful show. If the activity is finishing or
                        // BadTokenException is thrown, pendingMessage keeps its value.
                        target.pendingMessage = "";
                    }
                } catch (WindowManager.BadTokenException e) {
                    /*NOP*/
                }
                break;
            }
            default: {
                com.google.android.exoplayer2.PlayerMessage message = (com.google.android.exoplayer2.PlayerMessage) payload;
                try {
                    // takes the message's lock before delivering it
                    synchronized (message) {}
                    try {
                        // The finally block marks the message processed even when handleMessage
                        // throws, so code waiting on it is released.
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        message.markAsProcessed(true);
                    }
                } catch (ExoPlaybackException e) {
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    // An ExoPlaybackException is logged under the ExoPlayerImplInternal tag, then
                    // rethrown unchecked, because run() cannot throw checked exceptions.
                    throw new RuntimeException(e);
                }
                break;
            }
        }
    }
}
