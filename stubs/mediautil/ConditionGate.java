// Stand-in for ExoPlayer's util.ConditionVariable under the pseudonym mediautil.ConditionGate: open() opens it and wakes its waiters.
package mediautil;

public final class ConditionGate {
    public boolean isOpen;

    public synchronized boolean open() {
        if (isOpen) {
            return false;
        }
        isOpen = true;
        notifyAll();
        return true;
    }
}
