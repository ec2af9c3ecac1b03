// Stand-in for ExoPlayer's analytics.AnalyticsListener under the pseudonym metrics.MetricsListener, with its EventTime as EventInfo.
package metrics;

public interface MetricsListener {

    final class EventInfo {
    }
}
