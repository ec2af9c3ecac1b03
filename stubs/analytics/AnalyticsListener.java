// Stand-in for ExoPlayer's analytics.AnalyticsListener under the pseudonym analytics.AnalyticsListener, with its EventTime.
package analytics;

public interface AnalyticsListener {

    final class EventTime {
    }
}
