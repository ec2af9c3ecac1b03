package app.common;

/**
 * The grant of a paid feature for a while, such as the reward of a watched ad.
 */
public final class SubscriptionChecker {

    private SubscriptionChecker() {
    }

    /** Told when the grant is given; the listener switches the feature on and stores the time. */
    public interface Listener {
        void onSubscriptionExpired();
    }
}
