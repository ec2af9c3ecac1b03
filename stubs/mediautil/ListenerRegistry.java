// Stand-in for ExoPlayer's util.ListenerSet under the pseudonym mediautil.ListenerRegistry: its Event and IterationFinishedEvent callbacks.
package mediautil;

public final class ListenerRegistry {

    public interface Event {
        void invoke(Object listener);
    }

    public interface FinishedEvent {
        void onFinished(Object listener, EventFlags flags);
    }
}
