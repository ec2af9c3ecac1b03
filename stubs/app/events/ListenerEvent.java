// Stand-in for ExoPlayer's ListenerSet.IterationFinishedEvent under the pseudonym app.events.ListenerEvent.
package app.events;

import app.common.EventFlags;

public interface ListenerEvent {
    void dispatchEvents(Object listener, EventFlags flags);
}
