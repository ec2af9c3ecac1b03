package app.jobs;

import tat.example.ildar.seer.profile.ProfileStatusCallback;

/**
 * Kind 5 (the only kind created): a status reply was read, also an empty one; the own profile
 * shows usimEnabled and its loading state ends.
 */
public final class ShowFailureTask implements Runnable {

    public final int kind;
    public final Object target;

    public ShowFailureTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((ProfileStatusCallback) target).owner.outer.showUsimStatus();
    }
}
