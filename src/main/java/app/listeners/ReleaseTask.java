/*
 * Each run performs the single step picked by mode and casts target to that step's type, so a
 * target of another type throws ClassCastException.
 */
package app.listeners;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.google.android.exoplayer2.util.HandlerWrapper;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;

/**
 * Mode 0 hides a progress bar and mode 1 sends message 2 to a HandlerWrapper. Other modes release
 * the surface and texture of a SphericalGLSurfaceView.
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
                ((HandlerWrapper) target).sendEmptyMessage(2);
                break;
            default:
                SphericalGLSurfaceView surfaceView = (SphericalGLSurfaceView) target;
                Surface surface = surfaceView.surface;
                // tell the listeners before the surface is released
                if (surface != null) {
                    for (SphericalGLSurfaceView.VideoSurfaceListener listener : surfaceView.videoSurfaceListeners) {
                        listener.onVideoSurfaceDestroyed(surface);
                    }
                }
                // The texture is released before the surface, and either may be null. A null
                // surface skips both the listener calls and its own release.
                SurfaceTexture surfaceTexture = surfaceView.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Clearing both fields makes a second run do nothing: no listener is told twice
                // and nothing is released twice.
                surfaceView.surfaceTexture = null;
                surfaceView.surface = null;
                break;
        }
    }
}
