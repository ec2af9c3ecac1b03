// Stand-in for ExoPlayer's util.ListenerSet: its Event callback.
package util;

public final class ListenerSet {

    public interface Event {
        void invoke(Object listener);
    }
}
