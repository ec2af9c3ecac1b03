package app.listeners;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import playback.PlaybackHandler;
import video.SurfaceHostView;

/**
 * Mode 0 hides a progress bar and mode 1 dispatches 2 to a PlaybackHandler. Other modes release
 * the surface and texture of a SurfaceHostView.
 */
public final class ReleaseTask implements Runnable {
    public final int mode;
    public final Object target;

    public ReleaseTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((tat.example.ildar.seer.cities
                        .CityCommentsListCallback) target).host.owner.progressBar
                        .setVisibility(4);
                break;
            case 1:
                ((PlaybackHandler) target).dispatch(2);
                break;
            default:
                SurfaceHostView surfaceView = (SurfaceHostView) target;
                Surface surface = surfaceView.surface;
                // tell the listeners before the surface is released
                if (surface != null) {
                    for (SurfaceHostView.SurfaceListener listener : surfaceView.surfaceListeners) {
                        listener.onSurfaceDestroyed();
                    }
                }
                SurfaceTexture surfaceTexture = surfaceView.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Both fields are cleared, so a second run finds nulls and skips notifying and
                // releasing.
                surfaceView.surfaceTexture = null;
                surfaceView.surface = null;
                break;
        }
    }
}
