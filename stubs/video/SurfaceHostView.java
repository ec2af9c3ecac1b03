// Stand-in for ExoPlayer's SphericalGLSurfaceView under the pseudonym video.SurfaceHostView: its surface, texture and surface listeners.
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

public class SurfaceHostView {
    public final CopyOnWriteArrayList<SurfaceListener> surfaceListeners = new CopyOnWriteArrayList<>();
    public Surface surface;
    public SurfaceTexture surfaceTexture;

    public interface SurfaceListener {
        void onSurfaceDestroyed();
    }
}
