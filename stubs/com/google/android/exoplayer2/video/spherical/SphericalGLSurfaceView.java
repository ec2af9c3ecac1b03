// Stand-in for ExoPlayer's SphericalGLSurfaceView: its surface, texture and video surface listeners.
package com.google.android.exoplayer2.video.spherical;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

public class SphericalGLSurfaceView {
    public final CopyOnWriteArrayList<VideoSurfaceListener> videoSurfaceListeners = new CopyOnWriteArrayList<>();
    public Surface surface;
    public SurfaceTexture surfaceTexture;

    public interface VideoSurfaceListener {
        void onVideoSurfaceDestroyed(Surface surface);
    }
}
