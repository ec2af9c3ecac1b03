// Stand-in for ExoPlayer's HandlerWrapper under the pseudonym playback.PlaybackHandler: dispatch(what) sends an empty message; nothing handles it here.
package playback;

public class PlaybackHandler {
    public void dispatch(int what) {
    }
}
